/*
 * Shows a full-screen popup with two choices and writes the chosen gender label directly into the
 * given TextView. initPoputWindow inflates the layout, builds the window, wires one listener per
 * choice that dismisses the popup and sets the text, then shows the popup centered over parent.
 * Nothing is returned; callers read the choice back from the TextView.
 */
package com.solnovex.wei.mframe.popup;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovex.wei.mframe.R;

/**
 * 性别选择弹窗
 */
public class SexSelectPop {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private Intent intent;
    private RelativeLayout manRl, womanRl;

    public SexSelectPop(Context mContext){
        this.mContext = mContext;
    }

    public SexSelectPop(Context mContext, Intent intent){
        this.mContext = mContext;
        this.intent = intent;
    }

    public void initPoputWindow(View parent, final TextView textView){
        LayoutInflater mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pView = mLayoutInflater.inflate(R.layout.sex_select_layout, null, false);
        mPopupWindow = new PopupWindow(pView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);

        manRl = (RelativeLayout) pView.findViewById(R.id.manRl);
        womanRl = (RelativeLayout) pView.findViewById(R.id.womanRl);

        womanRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // The text is fixed: "女" for the woman row here and "男" for the man row below. Any
                // code that parses the TextView must expect exactly these strings.
                textView.setText("女");
            }
        });

        manRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                textView.setText("男");
            }
        });

        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
