package com.solrino.logistics;

import com.github.mzule.activityrouter.annotation.Module;

//路由入口
@Module("app")
public class AppModule {
}
