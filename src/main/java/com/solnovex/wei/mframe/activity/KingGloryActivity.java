/*
 * Shows a fixed layout in a BaseActivity screen, passes a fixed colour value to StatusBarCompat
 * and sets the keyboard mode. Every BaseActivity hook it overrides is empty, so the screen loads
 * no data and reacts to no clicks or messages.
 */
package com.solnovex.wei.mframe.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.base.BaseActivity;
import com.solnovex.wei.mframe.utils.StatusBarCompat;

public class KingGloryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_king_glory);
        StatusBarCompat.compat(this, 0xFFFF5456);
        // The keyboard starts hidden, and when it opens the window pans instead of resizing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View v) {

    }
}
