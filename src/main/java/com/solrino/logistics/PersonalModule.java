package com.solrino.logistics;

import com.github.mzule.activityrouter.annotation.Module;

@Module("personal")
public class PersonalModule {
}
