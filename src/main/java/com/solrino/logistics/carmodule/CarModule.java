/*
 * Marks this empty class as the activity router's module named car.
 */
package com.solrino.logistics.carmodule;

import com.github.mzule.activityrouter.annotation.Module;

@Module("car")
public class CarModule {
   // @Module  声明模块
}
