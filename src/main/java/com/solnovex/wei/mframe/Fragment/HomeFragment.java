/*
 * Shows a two-page swipeable home screen whose pages are the content views of two activities run
 * inside this fragment through a LocalActivityManager. onCreateView creates that manager, finds
 * the views, wires the two header tabs to the pager, then builds the pages; onDestroyView destroys
 * the embedded activities again. Tapping a header tab moves the ViewPager to its page, and each
 * page selection restyles the tabs so the selected one is bold and underlined. The page order in
 * initPagerViewer, the tab indexes in setListener and the cases in onPageSelected all use 0 for
 * recommend and 1 for newest.
 */
package com.solnovex.wei.mframe.Fragment;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mylogger.MLogger;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.activity.NewestActivity;
import com.solnovex.wei.mframe.activity.RecommendActivity;
import com.solnovex.wei.mframe.base.BaseFragment;
import com.solnovex.wei.mframe.utils.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {



    /**
     * Tab header views: each tab has a clickable row, a title whose typeface is bolded when
     * selected, and an underline whose visibility marks the selected page.
     */
    private RelativeLayout recommendRl;
    private TextView recommendTxt;
    private TextView recommendLineTxt;
    private RelativeLayout newestRl;
    private TextView newestTxt;
    private TextView newestLineTxt;


    private ViewPager homeFragmentViewpage;

    /**
     * Host activity and the manager that runs the embedded page activities; both are set in
     * onCreateView before any page is built, and getView depends on mActivityManager.
     */
    private Activity mActivity;
    private LocalActivityManager mActivityManager;

    private void findViewById(View view) {
        recommendRl = view.findViewById(R.id.recommendRl);
        recommendTxt = view.findViewById(R.id.recommendTxt);
        recommendLineTxt = view.findViewById(R.id.recommendLineTxt);
        newestRl = view.findViewById(R.id.newestRl);
        newestTxt = view.findViewById(R.id.newestTxt);
        newestLineTxt = view.findViewById(R.id.newestLineTxt);

        homeFragmentViewpage = view.findViewById(R.id.homeFragmentViewpage);
    }


    /**
     * Click handler for a header tab that jumps the pager to a fixed page index; the indexes
     * passed in setListener must match the order in which initPagerViewer adds pages.
     */
    public class HeadOnClickListener implements View.OnClickListener{

        private int index = 0;
        public HeadOnClickListener(int i){
            index = i;
        }
        @Override
        public void onClick(View v) {
            homeFragmentViewpage.setCurrentItem(index);
        }
    }

    /**
     * 初始化ViewPaper
     */
    private void initPagerViewer() {
        // Each page activity is started inside mActivityManager under its own id string, and only
        // its window's decor view goes into the pager.
        ArrayList<View> list = new ArrayList<View>();
        Intent intent = new Intent(mActivity, RecommendActivity.class);
        list.add(getView("recommendIntent", intent));
        Intent intent2 = new Intent(mActivity, NewestActivity.class);
        list.add(getView("newestIntent", intent2));

        homeFragmentViewpage.setAdapter(new MyPagerAdapter(list));
        homeFragmentViewpage.setCurrentItem(0);
        // Set after the adapter so that every page selection restyles the header tabs.
        homeFragmentViewpage.setOnPageChangeListener(new MyOnPageChangeListener());

    }
    private int offset = 0;// 动画图片偏移量
    private int currIndex = 0;// 当前页卡编号
    private int bmpW;//动画图片宽度

    /**
     * ViewPaper的滑动监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        int one = offset * 2 + bmpW;
        int two = one * 2;

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }


        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Restyles the header for the newly selected page: the selected tab's title goes bold with
         * its underline visible, the other tab's title goes normal with its underline hidden. Only
         * indexes 0 and 1 are handled, which covers both pages the adapter holds.
         */
        @Override
        public void onPageSelected(int arg0) {
            switch (arg0) {
                case 0:
                    MLogger.i("推荐");
                    if (currIndex == 1) {
                    } else if (currIndex == 2) {
                    }
                    recommendLineTxt.setVisibility(View.VISIBLE);
                    recommendTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    newestLineTxt.setVisibility(View.INVISIBLE);
                    newestTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 1:
                    MLogger.i("最新");
                    if (currIndex == 0) {
                    } else if (currIndex == 2) {
                    }
                    recommendLineTxt.setVisibility(View.INVISIBLE);
                    recommendTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    newestLineTxt.setVisibility(View.VISIBLE);
                    newestTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
            }
        }

    }


    /**
     * Starts the activity through mActivityManager, keyed by id, and returns the decor view of its
     * window so that activity's content can be placed in the pager as a page.
     */
    private View getView(String id, Intent intent) {
        return mActivityManager.startActivity(id, intent).getDecorView();
    }
    /**
     * Pager adapter over a fixed list of prebuilt views: pages are added to and removed from the
     * container but never rebuilt, so the same view objects come back when a page is shown again.
     */
    public class MyPagerAdapter extends PagerAdapter {

        // 界面列表
        List<View> list = new ArrayList<View>();

        public MyPagerAdapter(ArrayList<View> lists) {
            this.list = lists;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(list.get(position));
        }

        /**
         * The view itself is returned as the page key, which is why isViewFromObject compares by
         * identity.
         */
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(list.get(position));
            return list.get(position);
        }

        public int getCount() {
            return list.size();
        }

        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * Returning null means the pager keeps no adapter state, and restoreState accordingly does
         * nothing.
         */
        public Parcelable saveState() {
            return null;
        }

        public void startUpdate(View arg0) {
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleMsgFragment(Message msg) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        findViewById(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the activity manager must exist and receive dispatchCreate before
        // initPagerViewer starts embedded activities, and initView must find the views before
        // setListener and initPagerViewer use them.
        View view = inflater.inflate(R.layout.home_fragment_layout, null);
        StatusBarCompat.compat(getActivity(), 0xFFFF5456);
        mActivity = getActivity();
        // The true flag runs the manager in single mode, in which only one embedded activity is
        // kept resumed at a time.
        mActivityManager = new LocalActivityManager(mActivity, true);
        mActivityManager.dispatchCreate(savedInstanceState);
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView(view);
        setListener();
        initPagerViewer();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Destroys and finishes the embedded activities together with the view they were created
        // for, before the base class tears the view down.
        mActivityManager.dispatchDestroy(true);
        super.onDestroyView();
    }

    @Override
    public void setListener() {
        recommendRl.setOnClickListener(new HeadOnClickListener(0));
        newestRl.setOnClickListener(new HeadOnClickListener(1));

    }


    /**
     * 跳转到目标activity
     *
     * @param targetActivity
     */
    protected <T> void startAimActivity(Class<T> targetActivity) {
        Intent intent = new Intent();
        intent.setClass(mActivity, targetActivity);
        startActivity(intent);
    }

}
