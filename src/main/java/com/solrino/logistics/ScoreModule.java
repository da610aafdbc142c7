package com.solrino.logistics;

import com.github.mzule.activityrouter.annotation.Module;

@Module("score")
public class ScoreModule {
}
