/*
 * Marks this class as the "credentials" router module, which the application's @Modules list
 * includes.
 */
package com.solrino.logistics;

import com.github.mzule.activityrouter.annotation.Module;

@Module("credentials")
public class CredentialsModule {
}
