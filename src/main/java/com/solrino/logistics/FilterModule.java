/*
 * Marks this class as the "filter" router module, which the application's @Modules list includes.
 */
package com.solrino.logistics;

import com.github.mzule.activityrouter.annotation.Module;

@Module("filter")
public class FilterModule {
}
