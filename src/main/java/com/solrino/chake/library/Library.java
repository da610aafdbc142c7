package com.solrino.chake.library;

import com.github.mzule.activityrouter.annotation.Module;

/**
 * 全局路由
 */
@Module("library")
public class Library {
}
