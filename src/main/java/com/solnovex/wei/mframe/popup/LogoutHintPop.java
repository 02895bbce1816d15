/*
 * Shows a full-screen logout confirmation popup with cancel and confirm areas. Both areas dismiss
 * the window. Confirm also sends a broadcast, so the actual logout happens in whatever receiver
 * listens for that action, not in this popup.
 */
package com.solnovex.wei.mframe.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.solnovex.wei.mframe.R;

public class LogoutHintPop  {

    private PopupWindow mPopupWindow;
    private Context mContext;
    private RelativeLayout cancelRl;
    private RelativeLayout affirmRl;
    private EditText nicknameEdit;
    private Intent intent;

    public LogoutHintPop(Context context) {
        this.mContext = context;
    }

    public LogoutHintPop(Context context,Intent intent) {
        this.mContext = context;
        this.intent = intent;
    }

    public void initPoputWindow(View anchor) {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.logout_hint_pop_layout, null, false);

        // MATCH_PARENT in both directions makes the window cover the screen; with focus, outside
        // touch and a background set, the back key also closes it.
        mPopupWindow = new PopupWindow(root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        cancelRl = (RelativeLayout) root.findViewById(R.id.cancelRl);
        affirmRl = (RelativeLayout) root.findViewById(R.id.affirmRl);

        affirmRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                // Receivers must filter on this action string exactly as written and can check the
                // extra named action for the value packageName.LOGOUT_AFFIRM.
                Intent intent = new Intent("packageName.logout_hint_action");
                intent.putExtra("action","packageName.LOGOUT_AFFIRM");
                mContext.sendBroadcast(intent);
            }
        });

        cancelRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the popup; no broadcast is sent.
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

}
