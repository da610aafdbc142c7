/*
 * Runs nine static map() calls in a fixed sequence, each RouterMapping_* class registering its own
 * routes.
 */
package com.github.mzule.activityrouter.router;

/**
 * Registers every route, one RouterMapping_* per entry of @Modules on CommonApplication, in that
 * order. Routers calls it once before the first open. Written by hand in the form the ActivityRouter
 * annotation processor generates, since the mappings it would make are checked in.
 */
public final class RouterInit {
    /**
     * There is no guard against a second call, so each call repeats all nine registrations.
     */
    public static final void init() {
        RouterMapping_app.map();
        RouterMapping_login.map();
        RouterMapping_car.map();
        RouterMapping_filter.map();
        RouterMapping_deposit.map();
        RouterMapping_personal.map();
        RouterMapping_credentials.map();
        RouterMapping_modify.map();
        RouterMapping_score.map();
    }
}
