/*
 * Stand-in for AutoLayout's AutoUtils: the library scales a view's sizes from the design screen to
 * the device screen; this stand-in scales nothing (sizes stay as the layout gives them).
 */
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    /** No-op: the view keeps its sizes. */
    public static void autoSize(View view) {
    }
}
