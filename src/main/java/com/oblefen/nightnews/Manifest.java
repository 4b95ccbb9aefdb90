/*
 * Holds the full string names of three custom permissions, each scoped under the app's own package
 * name, for use from code.
 */
package com.oblefen.nightnews;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.oblefen.nightnews.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.oblefen.nightnews.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.oblefen.nightnews.permission.MIPUSH_RECEIVE";
    }
}
