/*
 * Holds shared string constants and a LoaderMode enum that attaches an integer code to each
 * loading mode.
 */
package com.calvodex.commonsetting.constants;

public class Constants {

    public static final String DEVICE = "Device";
    public static final String ADD_DEVICE = "Add Device";
    public static final String INTERFACES = "INTERFACE";
    public static final String ADD_CATEGORY = "Add Category";
    public static final String SHAKE_ON = "shake_on";
    public static final String SHARECRASH = "crashshare";

    public enum LoaderMode {
        FRESH(1),
        LOAD_UP(2),
        LOAD_DOWN(3),
        /**
         * SEARCH_MODE carries the same code 2 as LOAD_UP, so comparing value alone cannot tell
         * these two modes apart.
         */
        SEARCH_MODE(2);

        int value;

        LoaderMode(int i) {
            value = i;
        }
    }
}
