/*
 * Hosts four root fragments in one container and switches among them by hiding one and showing
 * another, with a row of bottom tabs reflecting the choice. On a fresh start the fragments are
 * built and loaded with the first visible. After recreation they are recovered from the fragment
 * manager by type, and the visible one becomes the current tab. mCurrentPosition indexes both the
 * fragment array and the tab array, so selectTab keeps the two in step. A broadcast receiver,
 * registered once the tabs exist and removed on destroy, shows the 关注 unread count on the third
 * tab.
 */
package com.solnovex.wei.mframe.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.solnovex.wei.mframe.Fragment.AttentionSuperFragment;
import com.solnovex.wei.mframe.Fragment.FindSuperFragment;
import com.solnovex.wei.mframe.Fragment.HomeSuperFragment;
import com.solnovex.wei.mframe.Fragment.UserCenterSuperFragment;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.base.BaseMainFragment;
import com.solnovex.wei.mframe.commen.ConstantValue;
import com.solnovex.wei.mframe.view.BottomBarTab;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * 主界面: the four root fragments (首页, 发现, 关注, 我的) switched by the bottom bar.
 */
public class MainActivity extends SupportActivity implements BaseMainFragment.OnBackToFirstListener {

    /**
     * These constants index both mFragments and mTabs; each tab also carries its index through
     * setTabPosition.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;

    private SupportFragment[] mFragments = new SupportFragment[4];
    private BottomBarTab[] mTabs = new BottomBarTab[4];
    /** 当前显示的Tab */
    private int mCurrentPosition = FIRST;
    private UnreadReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Added to the AppContext list so AppExit can finish it.
        AppContext.getInstance().addActivity(this);

        if (savedInstanceState == null) {
            mFragments[FIRST] = HomeSuperFragment.newInstance();
            mFragments[SECOND] = FindSuperFragment.newInstance();
            mFragments[THIRD] = AttentionSuperFragment.newInstance();
            mFragments[FOURTH] = UserCenterSuperFragment.newInstance();
            // FIRST is the one shown; the other three are loaded hidden in the same container.
            loadMultipleRootFragment(R.id.fl_container, FIRST,
                    mFragments[FIRST], mFragments[SECOND], mFragments[THIRD], mFragments[FOURTH]);
        } else {
            // Restored: the fragment manager already holds them.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                // Fragments of any other type keep -1 and are skipped.
                int position = -1;
                if (fragment instanceof HomeSuperFragment) {
                    position = FIRST;
                } else if (fragment instanceof FindSuperFragment) {
                    position = SECOND;
                } else if (fragment instanceof AttentionSuperFragment) {
                    position = THIRD;
                } else if (fragment instanceof UserCenterSuperFragment) {
                    position = FOURTH;
                }
                if (position != -1) {
                    mFragments[position] = (SupportFragment) fragment;
                    // The one not hidden becomes the current tab; if all are hidden,
                    // mCurrentPosition stays FIRST.
                    if (!fragment.isHidden()) {
                        mCurrentPosition = position;
                    }
                }
            }
        }
        // initView runs after mCurrentPosition is settled, so the right tab starts selected; the
        // receiver comes after it because it writes to mTabs.
        initView();
        registerMReceiver();
    }

    private void initView() {
        LinearLayout bottomBar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
        mTabs[FIRST] = new BottomBarTab(this, R.drawable.ic_tab_home, getString(R.string.tab_home));
        mTabs[SECOND] = new BottomBarTab(this, R.drawable.ic_tab_find, getString(R.string.tab_find));
        mTabs[THIRD] = new BottomBarTab(this, R.drawable.ic_tab_attention, getString(R.string.tab_attention));
        mTabs[FOURTH] = new BottomBarTab(this, R.drawable.ic_tab_mine, getString(R.string.tab_mine));

        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTabPosition(i);
            mTabs[i].setSelected(i == mCurrentPosition);
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(((BottomBarTab) v).getTabPosition());
                }
            });
            // Width 0 with weight 1 gives the four tabs equal shares of the bar.
            bottomBar.addView(mTabs[i], new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * 切换到指定的Tab
     */
    private void selectTab(int position) {
        // Tapping the tab already shown does nothing.
        if (position == mCurrentPosition) {
            return;
        }
        // The new fragment is shown and the old one hidden before the selection marks and the
        // index move.
        showHideFragment(mFragments[position], mFragments[mCurrentPosition]);
        mTabs[mCurrentPosition].setSelected(false);
        mTabs[position].setSelected(true);
        mCurrentPosition = position;
    }

    /**
     * 其他Tab上按返回键时回到首页
     */
    @Override
    public void onBackToFirstFragment() {
        // This takes the same path as a tap on the first tab, so it does nothing when the first
        // tab is already shown.
        selectTab(FIRST);
    }

    private void registerMReceiver() {
        mReceiver = new UnreadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConstantValue.ATTENTION_UNREAD_ACTION);
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate.
        unregisterReceiver(mReceiver);
    }

    /**
     * 关注的未读数: AttentionFragment sends it as a string in the extra "action".
     */
    private class UnreadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A missing or non-numeric extra makes parseInt throw NumberFormatException, which
                // leaves the badge unchanged.
                mTabs[THIRD].setUnreadCount(Integer.parseInt(intent.getStringExtra("action")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
