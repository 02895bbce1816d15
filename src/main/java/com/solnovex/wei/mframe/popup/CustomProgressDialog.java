/*
 * Loading dialog that plays a frame animation, kept as one static shared instance.
 * showProgressDialog replaces any showing instance with a new one using the loading_frame_before
 * drawable. When that dialog is shown, onCreate sets the progress_dialog layout, loads the
 * drawable into its ImageView and starts the animation. closeProgressDialog dismisses the dialog
 * and clears the shared reference.
 */
package com.solnovex.wei.mframe.popup;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.solnovex.wei.mframe.R;

public class CustomProgressDialog extends ProgressDialog {

	public static CustomProgressDialog mCustomProgressDialog = null;

	private Context mContext;
	private ImageView loadingImg;
	private AnimationDrawable mAnimation;
	private int mResid;

	public CustomProgressDialog(Context context, int resid) {
		super(context);
		this.mContext = context;
		this.mResid = resid;
		setCanceledOnTouchOutside(true);
	}

	public static void closeProgressDialog() {
		if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
			mCustomProgressDialog.dismiss();
		}
		mCustomProgressDialog = null;
	}

	private void initData() {
		loadingImg.setImageResource(mResid); // 图片填充
		// The cast assumes mResid is an animation-list drawable; any other drawable type throws
		// ClassCastException here.
		mAnimation = (AnimationDrawable) loadingImg.getDrawable(); // 获取动画资源
		// Starting the animation is posted to the image's queue, so it runs after the view is
		// attached rather than during onCreate.
		loadingImg.post(new Runnable() {
			@Override
			public void run() {
				mAnimation.start();
			}
		});

	}

	private void initView() {
		CustomProgressDialog.this.setContentView(R.layout.progress_dialog);

		this.loadingImg = (ImageView) findViewById(R.id.loadingImg);
	}

	public static void showProgressDialog(Context context) {
		if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
			mCustomProgressDialog.dismiss();
			mCustomProgressDialog = null;
		}
		mCustomProgressDialog = new CustomProgressDialog(context, R.drawable.loading_frame_before);
		mCustomProgressDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化布局，动画
		initView();
		initData();
	}

}
