/*
 * Holds permission names as string constants: one app-specific message permission and one platform
 * permission.
 */
package com.solnovex.wei.mframe;

public final class Manifest
{
    public static final class permission
    {
        public static final String JPUSH_MESSAGE = "com.solnovex.wei.mframe.permission.JPUSH_MESSAGE";
        public static final String WRITE_SECURE_SETTINGS = "android.permission.WRITE_SECURE_SETTINGS";
    }
}
