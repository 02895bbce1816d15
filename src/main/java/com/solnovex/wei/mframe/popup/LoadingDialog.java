package com.solnovex.wei.mframe.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中弹框. One shared dialog: showLoading replaces a dialog still showing, closeLoading may be
 * called when nothing shows.
 */
public class LoadingDialog {

    private static Dialog mDialog = null;

    public static void showLoading(Context context) {
        closeLoading();
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(new ProgressBar(context));
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key closes it, a tap outside does not.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public static void closeLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
