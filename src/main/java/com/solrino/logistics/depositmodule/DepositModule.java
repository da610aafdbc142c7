package com.solrino.logistics.depositmodule;

import com.github.mzule.activityrouter.annotation.Module;

/**
 * Deposit Module.
 */
@Module("deposit")
public class DepositModule {
}
