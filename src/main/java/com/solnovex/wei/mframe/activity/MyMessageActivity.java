/*
 * Hosts a three-tab message screen (replies, private conversations, system notifications) in a
 * ViewPager, and signs the user in to the Hyphenate (EMClient) chat service when UserState says
 * they are not signed in yet. onCreate builds the views and listeners, starts registration and
 * login, then wires the pager. Registration runs on a background thread. When it succeeds, or when
 * the account already exists, LoginIM logs in, saves the user data, loads groups and
 * conversations, and sets the IM login flag in UserState, so later visits skip the step. Header
 * taps move the pager, and onPageSelected then restyles the three headers so the selected one is
 * bold and larger.
 */
package com.solnovex.wei.mframe.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.ui.ConversationListFragment;
import com.hyphenate.exceptions.HyphenateException;
import com.solnovex.wei.mframe.Fragment.ReplyFragment;
import com.solnovex.wei.mframe.Fragment.SystematicNotificationFragment;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.base.BaseActivity;
import com.solnovex.wei.mframe.bean.UserInfoBean;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.popup.LoadingDialog;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.test.UserApiModel;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.utils.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActivity {
    private Activity mContext;
    //头部第一个是回复我
    private TextView myCommentTxt;
    private TextView privateLetterTxt;
    private TextView systematicNotificationTxt;
    //下方布局 承载Fragment
    private ViewPager homeFragmentViewpage;
    /**
     * Its order fixes the tab indexes used everywhere else: 0 is replies, 1 is conversations, 2 is
     * system notifications.
     */
    List<Fragment> fragmentList;//承载Fragment的集合

    private ReplyFragment replyFragment;//回复我
    private SystematicNotificationFragment systematicNotificationFragment;//系统通知
    private ConversationListFragment conversationListFragment;//私信

    private RelativeLayout backRl;

    //环信登录所需
    UserInfoBean person;

    /**
     * Created and dispatched in onCreate and given dispatchDestroy in onDestroy, so its hosted
     * activities follow this activity's lifecycle.
     */
    private LocalActivityManager mActivityManager;
    //Fragment跳转译所需
    private int offset = 0;// 动画图片偏移量
    private int currIndex = 0;// 当前页卡编号
    private int bmpW;// 动画图片宽度//标题
    int screenWidth;
    /**
     * Tab the indicator was last moved to; it starts at -1 so the first finishUpdate always
     * differs from the current item and triggers imageMove.
     */
    int currenttab = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, or it throws, so
        // this call must stay above the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_message);
        mContext = this;
        // Tints the status bar with the given ARGB colour.
        StatusBarCompat.compat(mContext, 0xFFFF5456);
        mActivityManager = new LocalActivityManager(mContext, true);
        mActivityManager.dispatchCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // initView must run first because setListener and initPagerViewer use the views and
        // fragmentList it creates.
        initView();
        setListener();
        initData();
        initPagerViewer();
    }

    /**
     * Does nothing when UserState already reports an IM login. Otherwise it first tries to create
     * the chat account on a background thread, because createAccount is a blocking network call,
     * and continues on the UI thread with either a login or an error toast.
     */
    @Override
    public void initData() {
        //初始化环信登录
        if (!UserState.getIMLoginStatus()) {
            Gson gson = new Gson();

            person = gson.fromJson(UserState.getUserInfo(), UserInfoBean.class);
            LoadingDialog.showLoading(mContext);
            // 调用sdk注册方法放在新线程中
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // 调用sdk注册方法
                        MDebug.debug(mContext, "环信注册-账号-" + person.getId());
                        // A call that returns without throwing counts as success, and the
                        // following steps run on the UI thread via runOnUiThread.
                        EMClient.getInstance().createAccount(person.getId(), UserState.getUserPassword());
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (!MyMessageActivity.this.isFinishing())
                                    // 保存用户名
                                    DemoHelper.getInstance().setCurrentUserName(person.getNickname());
                                MToast.makeLongText("环信注册成功");
                                LoginIM();
                            }
                        });
                    } catch (final HyphenateException e) {
                        // Closes the dialog before switching threads, so the spinner ends even on
                        // the already-exists path, before LoginIM starts.
                        LoadingDialog.closeLoading();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (!MyMessageActivity.this.isFinishing()) ;
                                int errorCode = e.getErrorCode();
                                if (errorCode == EMError.NETWORK_ERROR) {
                                    LoadingDialog.closeLoading();
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_anomalies), Toast.LENGTH_SHORT).show();
                                } else if (errorCode == EMError.USER_ALREADY_EXIST) {
                                    // An account that already exists is not an error here: the
                                    // flow moves straight on to login with the same credentials.
                                    LoginIM();
                                } else if (errorCode == EMError.USER_AUTHENTICATION_FAILED) {
                                    LoadingDialog.closeLoading();
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.registration_failed_without_permission), Toast.LENGTH_SHORT).show();
                                } else if (errorCode == EMError.USER_ILLEGAL_ARGUMENT) {
                                    LoadingDialog.closeLoading();
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.illegal_user_name), Toast.LENGTH_SHORT).show();
                                } else {
                                    LoadingDialog.closeLoading();
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Registration_failed), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            }).start();


        }

    }


    /**
     * 登陆环信
     */
    private void LoginIM() {
        // Logs in with the user id and stored password. The callback's onSuccess saves a
        // UserApiModel, loads groups and conversations, and sets the IM login flag; onError
        // switches to the UI thread before closing the dialog and showing a toast.
        DemoDBManager.getInstance().closeDB();
        // 调用sdk登陆方法登陆聊天服务器
        DemoHelper.getInstance().setCurrentUserName(person.getNickname());
        long clickTime = System.currentTimeMillis();
        EMClient.getInstance().login(person.getId(), UserState.getUserPassword(), new EMCallBack() {

            @Override
            public void onSuccess() {
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "环信登录成功");
                Gson gson = new Gson();

                UserInfoBean userInfoBean = gson.fromJson(UserState.getUserInfo(), UserInfoBean.class);

                //保存用户数据
                UserApiModel userApiModel = new UserApiModel();
                userApiModel.setEaseMobPassword(UserState.getUserPassword() );
                userApiModel.setEaseMobUserName(userInfoBean.getId() );
                userApiModel.setHeadImg(userInfoBean.getImg());
                // Long.parseLong throws NumberFormatException unless the id is plain decimal text
                // that fits in a long.
                userApiModel.setId(Long.parseLong(userInfoBean.getId()));
                userApiModel.setUsername(userInfoBean.getNickname());
                UserApiModel.SaveUserInfo(userApiModel);

                // manually load all local groups and conversations
                DemoHelper.getInstance().setCurrentUserName(userInfoBean.getId());
                DemoHelper.getInstance().registerGroupAndContactListener();
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // Once this flag is true, initData skips registration and login on the next visit.
                UserState.setIMLoginStatus(true);
                // 更新当前用户的推送昵称
                boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(
                        AppContext.currentUserNick.trim());
                // A failed push nickname update is only logged and does not undo the login.
                if (!updatenick) {
                    MDebug.debug(mContext, "环信用户昵称更新失败");
                }
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, final String message) {
                // Dialog and Toast work must happen on the UI thread, hence the hop before
                // touching them.
                runOnUiThread(new Runnable() {
                    public void run() {

                        LoadingDialog.closeLoading();
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 将ViewPager滑动的切实现添加到适配器中
     */
    private void initPagerViewer() {
        // Must run after initView, because the adapter reads fragmentList for its count and pages.
        homeFragmentViewpage.setAdapter(new MyFrageStatePagerAdapter(getSupportFragmentManager()));
        homeFragmentViewpage.setCurrentItem(0);
        homeFragmentViewpage.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    public void initView() {
        homeFragmentViewpage = (ViewPager) findViewById(R.id.homeFragmentViewpage);
        myCommentTxt = (TextView) findViewById(R.id.myCommentTxt);
        privateLetterTxt = (TextView) findViewById(R.id.privateLetterTxt);
        systematicNotificationTxt = (TextView) findViewById(R.id.systematicNotificationTxt);
        backRl = (RelativeLayout) findViewById(R.id.backRl);

        // Tab 0 starts selected, so its header starts at 20 while the others start at 18, matching
        // the sizes onPageSelected uses.
        myCommentTxt.setTextSize(20);
        privateLetterTxt.setTextSize(18);
        systematicNotificationTxt.setTextSize(18);
        fragmentList = new ArrayList<Fragment>();
        replyFragment = ReplyFragment.newInstance();
        conversationListFragment = ConversationListFragment.newInstance();
        systematicNotificationFragment = SystematicNotificationFragment.newInstance();
        fragmentList.add(replyFragment);
        fragmentList.add(conversationListFragment);
        fragmentList.add(systematicNotificationFragment);

    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        // Each header gets the index of its fragment in fragmentList, so a tap shows that page.
        myCommentTxt.setOnClickListener(new HeadOnClickListener(0));
        privateLetterTxt.setOnClickListener(new HeadOnClickListener(1));
        systematicNotificationTxt.setOnClickListener(new HeadOnClickListener(2));
    }

    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {

            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRl:
                finish();
                break;


        }
    }

    /**
     * Moves the pager to the tab index fixed at construction.
     */
    public class HeadOnClickListener implements View.OnClickListener {
        private int index = 0;

        public HeadOnClickListener(int i) {
            this.index = i;
        }

        @Override
        public void onClick(View v) {
            homeFragmentViewpage.setCurrentItem(index);
        }
    }

    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {

        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            //根据选中的页面更换指示动画的位置
            if (homeFragmentViewpage.getCurrentItem() != currenttab) {
                imageMove(homeFragmentViewpage.getCurrentItem());
                currenttab = homeFragmentViewpage.getCurrentItem();
            }
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }
    private View getView(String id, Intent intent) {
        return mActivityManager.startActivity(id, intent).getDecorView();
    }

    @Override
    protected void onDestroy() {
        mActivityManager.dispatchDestroy(isFinishing());
        super.onDestroy();
    }
    /**
     * One tab step is a quarter of screenWidth, and the translation runs from currenttab's slot to
     * moveTo's. For example, with a screenWidth of 1080, one is 270 and a move from tab 1 to tab 2
     * goes from 270 to 540; on the first call currenttab is -1, so it starts at -270.
     */
    private void imageMove(int moveTo) {
        int one = screenWidth / 4;

        int temp_from = 0, temp_to = 0;
        temp_from = one * currenttab;
        temp_to = one * moveTo;

        TranslateAnimation animation = new TranslateAnimation(temp_from,
                temp_to, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(200);
    }
    private void changeView( int desTab) {
        // Passing true makes the pager scroll smoothly to the target page instead of jumping.
        homeFragmentViewpage.setCurrentItem(desTab, true);
    }
    /**
     * 给本页面的ViewPage做滑动监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Computed once, when the listener is created in initPagerViewer, from offset and bmpW as
         * they are then; later changes to those fields do not reach it.
         */
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        int two = one * 2;// 页卡1 -> 页卡3 偏移量

        @Override
        public void onPageScrolled(int i, float v, int i2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            switch (arg0) {
                case 0:
                    MLogger.i("我的评论");
                    switch (currIndex) {
                        case 1:
                            break;
                        case 2:
                            break;
                    }
                    //初始化三个TextView;
                    myCommentTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    myCommentTxt.setTextSize(20);
                    privateLetterTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    privateLetterTxt.setTextSize(18);
                    systematicNotificationTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    systematicNotificationTxt.setTextSize(18);
                    break;
                case 1:
                    MLogger.i("私信");
                    switch (currIndex) {
                        case 0:
                            break;
                        case 2:
                            break;
                    }
                    //初始化三个TextView;
                    privateLetterTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    privateLetterTxt.setTextSize(20);
                    myCommentTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    myCommentTxt.setTextSize(18);
                    systematicNotificationTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    systematicNotificationTxt.setTextSize(18);
                    break;
                case 2:
                    MLogger.i("系统通知");
                    switch (currIndex) {
                        case 0:
                            break;
                        case 1:
                            break;
                    }
                    //初始化三个TextView;
                    systematicNotificationTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    systematicNotificationTxt.setTextSize(20);
                    privateLetterTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    privateLetterTxt.setTextSize(18);
                    myCommentTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    myCommentTxt.setTextSize(18);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

}
