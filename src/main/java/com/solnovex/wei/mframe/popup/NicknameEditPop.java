/*
 * Shows a full-screen, focusable popup for editing a nickname and writes the result back into a
 * TextView that the caller supplies. Each call to initPoputWindow builds a new window, fills the
 * EditText, toggles the soft keyboard and shows the popup centered over parent. Confirm copies the
 * edited text into the TextView and dismisses the popup. Cancel only dismisses it.
 */
package com.solnovex.wei.mframe.popup;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovex.wei.mframe.R;

/**
 * 修改昵称弹窗
 */
public class NicknameEditPop {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private Intent intent;
    private RelativeLayout cancelRl;
    private RelativeLayout affirmRl;
    private EditText nicknameEdit;

    public NicknameEditPop(Context mContext){
        this.mContext = mContext;
    }

    public NicknameEditPop(Context mContext, Intent intent){
        this.mContext = mContext;
        this.intent = intent;
    }

    /**
     * nickname must not be null, because it is compared with equals below. An empty string leaves
     * the field empty with the cursor at its start.
     */
    public void initPoputWindow(View parent, final TextView textView, final String nickname){
        LayoutInflater mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pView = mLayoutInflater.inflate(R.layout.nickename_edit_pop_layout, null, false);
        mPopupWindow = new PopupWindow(pView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);

        cancelRl = (RelativeLayout) pView.findViewById(R.id.cancelRl);
        affirmRl = (RelativeLayout) pView.findViewById(R.id.affirmRl);
        nicknameEdit = (EditText) pView.findViewById(R.id.nicknameEdit);

        nicknameEdit.setText(nickname);
        nicknameEdit.setFocusable(true);

        //切换软键盘的显示状态
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state instead of forcing it open, so if the
        // keyboard is already showing, this call hides it.
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);

        if (!nickname.equals("")){
            nicknameEdit.setText(nickname);
            // Moves the cursor to the end so typing appends. For example, "Tom" puts the cursor at
            // index 3.
            nicknameEdit.setSelection(nickname.length());
        }

        affirmRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // The field's text is copied unchanged, including an empty or whitespace-only
                // string. Nothing here checks it.
                textView.setText(nicknameEdit.getText().toString());
            }
        });

        cancelRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
