/* Stand-in for Tencent X5's com.tencent.smtt.utils.TbsLog: writes to android.util.Log. */
package com.tencent.smtt.utils;

import android.util.Log;

public class TbsLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
