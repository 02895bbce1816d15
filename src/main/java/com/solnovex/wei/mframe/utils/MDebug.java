package com.solnovex.wei.mframe.utils;

import android.content.Context;
import android.util.Log;

import com.solnovex.wei.mframe.commen.ConstantValue;

/**
 * 调试日志, written to logcat at debug level
 */
public class MDebug {

    public static void debug(String msg) {
        Log.d(ConstantValue.TAG, msg);
    }

    /**
     * The context is not used (it may already be null when a late answer is logged).
     */
    public static void debug(Context context, String msg) {
        Log.d(ConstantValue.TAG, msg);
    }

    /**
     * A label and its value in one line.
     */
    public static void debug(String label, String msg) {
        Log.d(ConstantValue.TAG, label + msg);
    }

    public static void debug(String label, Object obj) {
        Log.d(ConstantValue.TAG, label + obj);
    }
}
