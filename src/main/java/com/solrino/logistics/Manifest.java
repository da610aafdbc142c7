package com.solrino.logistics;

/**
 * Holds the app's custom permission name.
 */
public final class Manifest {

    public static final class permission {

        public static final String JPUSH_MESSAGE="com.solrino.logistics.permission.JPUSH_MESSAGE";
    }
}
