/*
 * Two-tab screen that hosts AttentionPersonActivity and AttentionColumnActivity as child
 * activities inside a ViewPager, through a LocalActivityManager. onCreate creates the manager and
 * calls dispatchCreate before initPagerViewer starts the children. onResume, onPause and onDestroy
 * forward the host's lifecycle to the manager so the children follow it. Each child's decor view
 * becomes one page of MyPagerAdapter. Tapping a header text selects its page through
 * HeadOnClickListener, and MyOnPageChangeListener bolds and enlarges the header of the selected
 * page.
 */
package com.solnovex.wei.mframe.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mylogger.MLogger;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.base.BaseActivity;
import com.solnovex.wei.mframe.utils.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

public class YourFocusOnActivity extends BaseActivity {
	private Activity mContext;

	private RelativeLayout backRl;
	private TextView recommendTxt;
	private TextView newestTxt;
	private ViewPager homeFragmentViewpage;

	/**
	 * Created with singleMode true, so the manager keeps at most one child resumed at a time.
	 */
	private LocalActivityManager mActivityManager;
	private int offset = 0;
	/**
	 * Starts at 0 and is only read in onPageSelected.
	 */
	private int currIndex = 0;
	private int bmpW;

	private View getView(String id, Intent intent) {
		// The id names the child inside the manager; startActivity returns the child's Window,
		// whose decor view serves as the page.
		return mActivityManager.startActivity(id, intent).getDecorView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mActivityManager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// isFinishing tells the manager whether the children should finish along with the host.
		mActivityManager.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		// Children are destroyed before super.onDestroy, while the host is still alive.
		mActivityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	/* 初始化homePager */
	private void initPagerViewer() {
		ArrayList<View> list = new ArrayList<View>();
		// 推荐 pager
		Intent recommendIntent = new Intent(mContext, AttentionPersonActivity.class);
		list.add(getView("recommendIntent", recommendIntent));
		// 最新pager
		Intent newestIntent = new Intent(mContext, AttentionColumnActivity.class);
		list.add(getView("newestIntent", newestIntent));

		// Page order fixes the indices used elsewhere: 0 is the recommend page and 1 the newest
		// page, matching HeadOnClickListener and onPageSelected.
		homeFragmentViewpage.setAdapter(new MyPagerAdapter(list));
		homeFragmentViewpage.setCurrentItem(0);
		// The listener is set after setCurrentItem(0), so the initial selection fires no callback;
		// initView already styled the headers for page 0.
		homeFragmentViewpage.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Computed once, when the listener is created; with offset and bmpW both at 0, one and two
		 * are 0.
		 */
		int one = offset * 2 + bmpW;// 两个相邻页面的偏移量
		int two = one * 2;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageSelected(int position) {
			// Only positions 0 and 1 exist in the adapter, and each case styles both headers so
			// exactly one is bold at 20.
			switch (position) {
			case 0:
				MLogger.i("推荐");
				if (currIndex == 1) {
				} else if (currIndex == 2) {
				}
				recommendTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				recommendTxt.setTextSize(20);
				newestTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				newestTxt.setTextSize(18);
				break;
			case 1:
				MLogger.i("最新");
				if (currIndex == 0) {
				} else if (currIndex == 2) {
				}
				recommendTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				recommendTxt.setTextSize(18);
				newestTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				newestTxt.setTextSize(20);
				break;

			}
		}
	}

	public class MyPagerAdapter extends PagerAdapter {
		List<View> list = new ArrayList<View>();

		public MyPagerAdapter(ArrayList<View> list) {
			super();
			this.list = list;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ViewPager pViewPager = ((ViewPager) container);
			// The view stays in list, so a later instantiateItem adds the same view back instead
			// of rebuilding it.
			pViewPager.removeView(list.get(position));
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			ViewPager pViewPager = ((ViewPager) container);
			pViewPager.addView(list.get(position));
			// The page view itself is returned as the key, so isViewFromObject can match by
			// identity.
			return list.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager stores no adapter state; restoreState ignores what it
			// gets.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	@Override
	public void handleMsg(Message msg) {

	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		backRl = (RelativeLayout) findViewById(R.id.backRl);
		recommendTxt = (TextView) findViewById(R.id.recommendTxt);
		newestTxt = (TextView) findViewById(R.id.newestTxt);
		homeFragmentViewpage = (ViewPager) findViewById(R.id.homeFragmentViewpage);

		// Sizes match page 0 being selected at start: 20 for the active header, 18 for the other.
		recommendTxt.setTextSize(20);
		newestTxt.setTextSize(18);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backRl:
			finish();
			break;
		
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_your_focus_on);
		mContext = YourFocusOnActivity.this;
		StatusBarCompat.compat(mContext, 0xFFFF5456);
		mActivityManager = new LocalActivityManager(mContext, true);
		// Must run before initPagerViewer starts any child; the saved bundle lets the manager
		// restore child state.
		mActivityManager.dispatchCreate(savedInstanceState);
		// Keeps the keyboard hidden on entry and pans the window instead of resizing it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// initView must run first, since setListener and initPagerViewer use the views it finds.
		initView();
		setListener();
		initPagerViewer();
	}


	@Override
	public void setListener() {
		recommendTxt.setOnClickListener(new HeadOnClickListener(0));
		newestTxt.setOnClickListener(new HeadOnClickListener(1));
		backRl.setOnClickListener(this);

	}

	/* 点击顶部标题的监听 */
	public class HeadOnClickListener implements View.OnClickListener {
		/**
		 * Page index to select, 0 or 1, matching the adapter's page order.
		 */
		private int index = 0;

		public HeadOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// When index differs from the current page, the pager calls onPageSelected, which
			// restyles the headers.
			homeFragmentViewpage.setCurrentItem(index);
		}
	};
}
