/*
 * Runs each submitted task on the Android main thread by posting it to a Handler bound to the main
 * Looper. get() returns one shared instance created when the class loads, though the public
 * constructor still lets callers create more.
 */
package demo.choose.image.yellow.com.basemodule.update;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * <p>
 * 类描述：Callback 返回 主线程
 */
public class MainExecutor implements Executor {

    private final Handler mHandler;

    private static MainExecutor MAINTEXECUTOR = findMain();

    public static MainExecutor get() {
        return MAINTEXECUTOR;
    }

    private static MainExecutor findMain() {
        return new MainExecutor();
    }

    public MainExecutor() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void execute(Runnable command) {
        mHandler.post(command);
    }
}
