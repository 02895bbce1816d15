/*
 * Splash screen shown full screen, even over the lock screen. If the open-app flag in
 * MSharedPreferences is set, it goes straight to GuidanceActivity. Otherwise it requests the page
 * configuration when a network is available and starts a Handler countdown that opens MainActivity
 * after mTime seconds. handleMsg passes the result for what 1000, the code given to getData, to
 * UserState.initPage. A second back press within 2000 ms stops the countdown and exits the app.
 */
package com.solnovex.wei.mframe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.base.BaseActivity;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.service.MSharedPreferences;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.utils.NetworkUtil;
import com.solnovex.wei.mframe.utils.StatusBarCompat;

public class WelcomeActivity extends BaseActivity {
	private Context mContext;

	/* 定时器 */
	private int mTime = 2;
	/**
	 * Created only by countDown, so it stays null on the GuidanceActivity path.
	 */
	private Handler mHandler;
	private Runnable mRunnable;
	/**
	 * Time of the last back press that showed the exit hint; 0 means no press yet.
	 */
	private long exitTime = 0;

	/* 倒计时 */
	private void countDown() {
		mHandler = new Handler();
		mRunnable = new Runnable() {
			@Override
			public void run() {
				// Each tick posts itself again before checking the count, so at zero that pending
				// post is removed and MainActivity starts once. With mTime 2, the ticks at 1 s
				// (mTime 1) and 2 s (mTime 0) open MainActivity after about two seconds.
				mTime--;
				mHandler.postDelayed(mRunnable, 1000);
				if (mTime == 0) {
					mHandler.removeCallbacks(mRunnable);
					Intent homeIntent = new Intent(WelcomeActivity.this, MainActivity.class);
					startActivity(homeIntent);
					finish();
				}
			}
		};
		mHandler.postDelayed(mRunnable, 1000);

	}

	/**
	 * 获取页码初始化信息
	 */
	private void initAppPage() {
		if (NetworkUtil.isNetwork(mContext)) {
			getData(1000, "http://api.example/SysConfig/init", new RequestParams(), HttpRequest.HttpMethod.GET);
		}
	}

	@Override
	public void handleMsg(Message msg) {
		// The response body arrives as the "json" string in the message's data bundle.
		Bundle resultData = msg.getData();
		String result = resultData.getString("json");
		MDebug.debug(mContext, "页码初始化结果: " + result);

		switch (msg.what) {
		case 1000:
			UserState.initPage(result, mContext);
			break;
		}
	}

	@Override
	public void initData() {
		if (MSharedPreferences.getOpenAppFlag()) {
			startActivity(new Intent(WelcomeActivity.this, GuidanceActivity.class));
			finish();
		} else {
			initAppPage();
			countDown();
		}

	}

	@Override
	public void initView() {
		this.mContext = WelcomeActivity.this;

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// These two flags let the splash show over, and dismiss, a non-secure keyguard.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_welcome);
		StatusBarCompat.compat(this, 0xFFFFFFFF);
		initView();
		initData();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Because exitTime starts at 0, the first press always shows the hint. Example: a
			// press at t and another at t + 1500 ms exits; a gap of 2500 ms just shows the hint
			// again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				MToast.makeLongText(R.string.appExit);
				exitTime = System.currentTimeMillis();
			} else {
				mHandler.removeCallbacks(mRunnable);
				WelcomeActivity.this.finish();
				AppContext.getInstance().AppExit();
			}
			// Both branches consume the back key, so the framework never finishes the activity on
			// its own.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setListener() {

	}
}
