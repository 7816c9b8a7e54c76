package com.calvodex.apm;

public final class Manifest {
    /**
     * Holds the app's own permission name for receiving push notifications, which is scoped to
     * this package.
     */
    public static final class permission {
        /**
         * The permission to receive the Push Notifications.
         */
        public static final String C2D_MESSAGE = "com.calvodex.apm.permission.C2D_MESSAGE";
    }
}
