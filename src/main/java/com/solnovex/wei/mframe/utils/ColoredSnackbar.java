package com.solnovex.wei.mframe.utils;

import android.support.design.widget.Snackbar;

/**
 * 自定义颜色的Snackbar
 */
public class ColoredSnackbar {

    /**
     * Gives the snackbar the background colour and returns it, ready for show().
     */
    public static Snackbar custom(Snackbar snackbar, int backgroundColor) {
        snackbar.getView().setBackgroundColor(backgroundColor);
        return snackbar;
    }
}
