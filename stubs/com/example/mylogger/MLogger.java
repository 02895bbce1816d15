/* Stand-in for the MLogger logging helper: writes to android.util.Log (tag "MLogger" unless given). */
package com.example.mylogger;

import android.util.Log;

public class MLogger {
    private static final String TAG = "MLogger";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
