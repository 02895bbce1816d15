package com.solnovex.wei.mframe.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.solnovex.wei.mframe.R;

/**
 * AnimationDrawable头部
 */

public class CustomAnimationDrawableHeader extends LinearLayout implements IHeaderCallBack {
    private Context mContext;
    private TextView mHintTextView;
    private ImageView beforeLoadingImg, behindLoadingImg;
    private AnimationDrawable mbeforeAnimation;
    private AnimationDrawable mBehindAnimation;

    public CustomAnimationDrawableHeader(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#f4f4f4"));
        initView(context);
    }

    public CustomAnimationDrawableHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.animationdrawable_header, this);
        mHintTextView = (TextView) findViewById(R.id.gif_header_hint);
        beforeLoadingImg = (ImageView) findViewById(R.id.beforeLoadingImg);
        beforeLoadingImg.setImageResource(R.drawable.loading_frame_before);
        mbeforeAnimation = (AnimationDrawable) beforeLoadingImg.getDrawable();
        beforeLoadingImg.post(new Runnable() {
            @Override
            public void run() {
                mbeforeAnimation.start();
            }
        });
        behindLoadingImg = (ImageView) findViewById(R.id.behindLoadingImg);
        behindLoadingImg.setImageResource(R.drawable.loading_frame_behind);
        mBehindAnimation = (AnimationDrawable) behindLoadingImg.getDrawable();
        behindLoadingImg.post(new Runnable() {
            @Override
            public void run() {
                mBehindAnimation.start();
            }
        });
        behindLoadingImg.setVisibility(View.GONE);
    }

    @Override
    public void onStateNormal() {
        mHintTextView.setText(R.string.xrefreshview_header_hint_normal);
        beforeLoadingImg.setVisibility(View.VISIBLE);
        behindLoadingImg.setVisibility(View.GONE);
    }

    @Override
    public void onStateReady() {
        mHintTextView.setText(R.string.xrefreshview_header_hint_ready);
    }

    @Override
    public void onStateRefreshing() {
        mHintTextView.setText(R.string.xrefreshview_header_hint_refreshing);
        beforeLoadingImg.setVisibility(View.GONE);
        behindLoadingImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateFinish(boolean success) {
        mHintTextView.setText(success ? R.string.xrefreshview_header_hint_loaded :
                R.string.xrefreshview_header_hint_loaded_fail);
        behindLoadingImg.setVisibility(View.VISIBLE);
        mHintTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHeaderMove(double offset, int offsetX, int offsetMax) {

    }

    @Override
    public void setRefreshTime(long time) {

    }

    @Override
    public int getHeaderHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }
}
