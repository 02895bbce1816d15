/*
 * Shows a full-screen confirm/cancel popup whose answer is delivered as a broadcast instead of a
 * return value. Both buttons dismiss the popup and send an Intent with the action
 * "packageName.save_action". The "action" extra tells receivers which button was pressed:
 * "packageName.save" means confirm and "packageName.fail" means cancel. Code that wants the
 * outcome must register a receiver for that action.
 */
package com.solnovex.wei.mframe.popup;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.solnovex.wei.mframe.R;

/**
 * 保存确认弹窗
 */
public class SavePop {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private Intent intent;
    private RelativeLayout cancelRl;
    private RelativeLayout affirmRl;
    private EditText nicknameEdit;

    public SavePop(Context mContext){
        this.mContext = mContext;
    }

    public SavePop(Context mContext, Intent intent){
        this.mContext = mContext;
        this.intent = intent;
    }

    /**
     * Builds a new window on every call and shows it centered over parent. parent must already be
     * attached to a window, because showAtLocation needs its window token.
     */
    public void initPoputWindow(View parent){
        LayoutInflater mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pView = mLayoutInflater.inflate(R.layout.save_pop_layout, null, false);
        mPopupWindow = new PopupWindow(pView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);

        cancelRl = (RelativeLayout) pView.findViewById(R.id.cancelRl);
        affirmRl = (RelativeLayout) pView.findViewById(R.id.affirmRl);

        affirmRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                Intent saveIntent = new Intent("packageName.save_action");
                saveIntent.putExtra("action", "packageName.save");
                // The broadcast goes through the Context passed to the constructor and is sent
                // only after the popup is dismissed. Receivers therefore handle it with the popup
                // already closed.
                mContext.sendBroadcast(saveIntent);
            }
        });

        cancelRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                Intent saveFailIntent = new Intent("packageName.save_action");
                saveFailIntent.putExtra("action", "packageName.fail");
                mContext.sendBroadcast(saveFailIntent);
            }
        });

        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
