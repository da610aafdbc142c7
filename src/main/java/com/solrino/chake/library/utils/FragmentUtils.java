/*
 * Adds a fragment to a container, tagged with its class name so FragmentManager.findFragmentByTag
 * can find it again.
 */
package com.solrino.chake.library.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public final class FragmentUtils {

    private FragmentUtils() {
    }

    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction().add(containerId, fragment, fragment.getClass().getName()).commit();
    }
}
