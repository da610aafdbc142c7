package com.solrino.logistics;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.github.mzule.activityrouter.annotation.Modules;
import com.solrino.chake.library.utils.Utils;

@Modules({"app", "login", "car", "filter", "deposit", "personal", "credentials", "modify", "score"})
public class CommonApplication extends Application{

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Before any other code of the app runs, so that classes of the secondary dex files load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);

        //设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        JPushInterface.setLatestNotificationNumber(getApplicationContext(), 100);
    }

}
