package com.solrino.logistics;

import com.github.mzule.activityrouter.annotation.Module;

@Module("modify")
public class ModifyModule {
}
