/*
 * Shows a full-screen, titleless picture pager with a circle indicator, unless the stored open-app
 * flag is false, in which case it starts WelcomeActivity and finishes. onCreate sets the window
 * feature and flags, then runs initData, initView and setListener in that order, while the
 * message, listener and click hooks are left empty.
 */
package com.solnovex.wei.mframe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hejunlin.superindicatorlibray.CircleIndicator;
import com.hejunlin.superindicatorlibray.LoopViewPager;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.adapter.PicAdapter;
import com.solnovex.wei.mframe.base.BaseActivity;
import com.solnovex.wei.mframe.service.MSharedPreferences;

public class GuidanceActivity extends BaseActivity {
    private Context mContext;

    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    public void initData() {
        // When the flag is false, the redirect and finish() happen here, but onCreate still goes
        // on to call initView, so the layout is inflated before the activity actually closes.
        if (!MSharedPreferences.getOpenAppFlag()) {
            startActivity(new Intent(GuidanceActivity.this, WelcomeActivity.class));
            finish();

        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_guidance);
        mContext = GuidanceActivity.this;
        LoopViewPager viewPager = (LoopViewPager) findViewById(R.id.viewpager);
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        viewPager.setAdapter(new PicAdapter(GuidanceActivity.this));
        //根据需要自行设置
        viewPager.setLooperPic(false);
        indicator.setViewPager(viewPager);

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, which runs later inside initView, because the
        // platform throws if a window feature is requested after the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去标题栏

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏

        initData();
        initView();

        setListener();

    }
}
