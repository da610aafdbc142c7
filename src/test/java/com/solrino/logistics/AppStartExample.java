/*
 * Launches the app under Robolectric through AppHost and prints the class name of the activity it
 * reaches, as a runnable starting point for the other tests.
 */
package com.solrino.logistics;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from its launcher under Robolectric and prints the screen it reaches.
 * Run: mvn -q test -Dtest=AppStartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartExample {

    @Test
    public void start() {
        Activity screen = new AppHost().launch();
        System.out.println("screen: " + screen.getClass().getName());
    }
}
