package com.solrino.logistics;

import android.app.Application;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.github.mzule.activityrouter.annotation.Modules;
import com.solrino.chake.library.utils.Utils;

@Modules({"app", "login", "car", "filter", "deposit", "personal", "credentials", "modify", "score"})
public class CommonApplication extends Application{

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        MultiDex.install(this);

        //设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        JPushInterface.setLatestNotificationNumber(getApplicationContext(), 100);
    }

}
