/*
 * Receives the outcome of an asynchronous OkHttp call: either a result string or the IOException
 * that stopped the call.
 */
package demo.choose.image.yellow.com.basemodule.update;

import java.io.IOException;

import okhttp3.Call;

public interface ResponseCallBack {

    void onSuccess(Call call, String result);

    void onFailed(Call call, IOException e);
}
