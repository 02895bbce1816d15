/*
 * Shows another user's profile page for the user ID passed in the "ID" intent extra. It builds a
 * header and a three-tab pager, then asks for the profile with request code 1000. handleMsg
 * switches on the same codes (1000 for the profile, 1001 for follow, 1002 for unfollow) to fill
 * the header or flip the follow button. The static userId and mDatas hold the user currently on
 * screen for code elsewhere to read, and onResume writes this instance's copies back into them.
 * The private-letter button opens a chat, first registering and logging in to the IM service on a
 * background thread if IM login is not yet done.
 */
package com.solnovex.wei.mframe.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.exceptions.HyphenateException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.Fragment.UserDynamicAmusementFragment;
import com.solnovex.wei.mframe.Fragment.UserDynamicFragment;
import com.solnovex.wei.mframe.Fragment.UserDynamicVideoFragment;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.adapter.PagerAdapter;
import com.solnovex.wei.mframe.base.BaseActivity;
import com.solnovex.wei.mframe.bean.UserInfoBean;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.https.XUtilsImageLoader;
import com.solnovex.wei.mframe.popup.LoadingDialog;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.test.UserApiModel;
import com.solnovex.wei.mframe.utils.FastBlurUtil;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.utils.NetworkUtil;
import com.solnovex.wei.mframe.view.RoundCornerImageView;

import github.chenupt.dragtoplayout.DragTopLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 别人的中心
 *
 */
public class OtherUserCenterActivity extends BaseActivity implements OnTabSelectListener {

    private DragTopLayout dragLayout;
    private LinearLayout linearlayoutRoot;// 根布局
    private RelativeLayout settingRl, privateLetterRl, attentionRl, photoWallTitle;//设置（返回）、私信、关注、照片墙标题
    private ImageView bgImg, topImageView, sexImageView, zuozheImg;// 头部背景图片,顶部图片,性别，未关注时显示的图标
    private RoundCornerImageView userHeadImg;// 头像
    private TextView nicknameTxt, attentionNumTxt, fansNumTxt, selfIntroductionTxt, attentionTxt;// 昵称，关注数量，粉丝数量，自我介绍,关注
    private Activity mContext;
    private PagerAdapter mPagerAdapter;
    private ViewPager viewPager;

    private SlidingTabLayout slidingTabLayout;
    private ViewPager mViewPager;
    private MyPagerAdapter mAdapter;


    /**
     * Read by getPageTitle by position, so the order must match the fragments added in initView:
     * dynamic, video, then gossip.
     */
    private final String[] mTitles = {"动态", "视频", "八卦"};//标题

    /**
     * Filled once in initView; the adapter reads its size and items directly, so adding here adds
     * a page.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();//Fragment

    /**
     * Overwritten by initData and onResume. Every click and request reads this static field, not
     * mUserId, so another instance of this screen changes the target here until onResume restores
     * it.
     */
    public static String userId;//对方的ID
    /**
     * Per-instance copy of the received ID, kept so onResume can re-publish it into the shared
     * static userId.
     */
    private String mUserId;//本页面对应的用户ID
    /**
     * Set from the "data" object of a successful profile response, before the broadcast that
     * announces it.
     */
    public static JSONObject mDatas;
    /**
     * Per-instance copy of mDatas that onResume restores into the static field.
     */
    private JSONObject mUserDatas;//本页面对应的用户信息

    /**
     * Assigned only on the IM registration path of onClick. LoginIM reads its id and nickname, so
     * LoginIM must run only after that assignment.
     */
    UserInfoBean person;//个人信息

    private MsgView rtv1, rtv2, rtv3;


    /**
     * page适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows mFragments, so the tabs show exactly the fragments added in
            // initView.
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance already stored in the list instead of creating a new fragment
            // per call.
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes a three-entry array, so a fourth fragment in mFragments would throw
            // ArrayIndexOutOfBoundsException here.
            return mTitles[position];
        }
    }

    /**
     * No work on tab select or reselect; paging comes from binding the tab strip to the ViewPager
     * in initView.
     */
    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_center);
        mContext = OtherUserCenterActivity.this;
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); //默认隐藏软键盘,输入法弹出时平移页面
        // initView must run before setListener, which attaches clicks to views found there.
        // initData goes last because its request result fills those views.
        initView();
        setListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the user returns to this screen, the shared statics are pointed back at this page's
        // user, since another profile screen may have replaced them.
        userId = mUserId;
        mDatas = mUserDatas;
    }

    @Override
    public void initView() {

        attentionRl = (RelativeLayout) findViewById(R.id.attentionRl);
        dragLayout = (DragTopLayout) findViewById(R.id.drag_layout);
        // Inverts whatever over-drag setting the layout starts with instead of setting a fixed
        // value.
        dragLayout.setOverDrag(!dragLayout.isOverDrag());
        linearlayoutRoot = (LinearLayout) findViewById(R.id.linearlayoutRoot);
        settingRl = (RelativeLayout) findViewById(R.id.settingRl);
        photoWallTitle = (RelativeLayout) findViewById(R.id.photoWallTitle);
        userHeadImg = (RoundCornerImageView) findViewById(R.id.userHeadImg);
        sexImageView = (ImageView) findViewById(R.id.sexImageView);
        nicknameTxt = (TextView) findViewById(R.id.nicknameTxt);
        attentionNumTxt = (TextView) findViewById(R.id.attentionNumTxt);
        fansNumTxt = (TextView) findViewById(R.id.fansNumTxt);
        selfIntroductionTxt = (TextView) findViewById(R.id.selfIntroductionTxt);
        attentionRl = (RelativeLayout) findViewById(R.id.attentionRl);
        privateLetterRl = (RelativeLayout) findViewById(R.id.privateLetterRl);
        bgImg = (ImageView) findViewById(R.id.bgImg);
        zuozheImg = (ImageView) findViewById(R.id.zuozheImg);
        attentionTxt = (TextView) findViewById(R.id.attentionTxt);

        //高斯模糊大图
        Bitmap bitmap = FastBlurUtil.toBlur(BitmapFactory.decodeResource(getResources(), R.mipmap.applogo_180), 10);
        bgImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bgImg.setImageBitmap(bitmap);

        //底部Tab
        mFragments.add(UserDynamicFragment.getInstance());
        mFragments.add(UserDynamicVideoFragment.getInstance());
        mFragments.add(UserDynamicAmusementFragment.getInstance());

        mViewPager = (ViewPager) findViewById(R.id.findFragmentViewpage);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);

        // Selecting page 0 before setViewPager makes the tab strip start highlighted on the first
        // tab.
        mViewPager.setCurrentItem(0);
        slidingTabLayout.setViewPager(mViewPager);//绑定viewPager

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        //接收的用户ID
        userId = getIntent().getStringExtra("ID").toString();
        mUserId = userId;
        // getUserInfo reads the static userId, so the ID must be stored first.
        getUserInfo();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The settings area acts as a back button and simply closes the page.
            case R.id.settingRl:
                finish();
                break;
            case R.id.privateLetterRl:

                // Chat requires app login first. If IM login is also done the chat opens at once;
                // otherwise an IM account is registered, then logged in.
                if (UserState.getLoginStatus()) {
                    if (UserState.getIMLoginStatus()) {
                        // Chatting with yourself is blocked by comparing the target ID with the
                        // current IM user. chatType 1 and the target userId are the extras
                        // ChatActivity receives.
                        if (userId.equals(EMClient.getInstance().getCurrentUser())) {
                            Toast.makeText(mContext, R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(mContext, ChatActivity.class);
                            intent.putExtra("chatType", 1);
                            intent.putExtra("userId", userId);
                            startActivity(intent);
                        }
                    } else {

                        LoadingDialog.closeLoading();
                        // The logged-in user's stored JSON becomes person; the thread below and
                        // LoginIM both read its id and nickname.
                        person = new Gson().fromJson(UserState.getUserInfo(), UserInfoBean.class);
                        // createAccount is a blocking SDK call that throws HyphenateException, so
                        // it runs off the UI thread and posts every outcome back with
                        // runOnUiThread.
                        new Thread(new Runnable() {
                            public void run() {

                                try {
                                    MDebug.debug(mContext, "环信注册-账号-" + person.getId());
                                    // 调用sdk注册方法
                                    EMClient.getInstance().createAccount(person.getId(), UserState.getUserPassword());
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            if (!isFinishing()) {
                                                DemoHelper.getInstance().setCurrentUserName(person.getNickname());
                                            }
                                            MToast.makeLongText("环信注册成功");
                                            // A fresh registration goes straight to IM login,
                                            // which then opens the chat.
                                            LoginIM();

                                        }
                                    });
                                } catch (final HyphenateException e) {
                                    LoadingDialog.closeLoading();
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            isFinishing();
                                            //register failed

                                            int errorCode = e.getErrorCode();
                                            if (errorCode == EMError.NETWORK_ERROR) {
                                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_anomalies), Toast.LENGTH_SHORT).show();
                                                LoadingDialog.closeLoading();
                                            } else if (errorCode == EMError.USER_ALREADY_EXIST) {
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
                } else {
                    MToast.makeShortText("请登录");
                }
                break;
            case R.id.attentionRl:
                //关注
                if (UserState.getLoginStatus()) {
                    // Follow or unfollow is chosen from the button text that handleMsg sets.
                    // Exactly "关注" means not following; "已关注" or any other text sends an unfollow.
                    if (attentionTxt.getText().toString().equals("关注")) {
                        addAttention();
                    } else {
                        delUserFans();
                    }
                } else {
                    MToast.makeShortText("请登录");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setListener() {
        // Only these three views get clicks; onClick switches on their IDs.
        settingRl.setOnClickListener(this);
        privateLetterRl.setOnClickListener(this);
        attentionRl.setOnClickListener(this);

    }

    @Override
    public void handleMsg(Message msg) {
        // The response body arrives as a string under the "json" key and is read once for every
        // request code.
        String jsonDate = msg.getData().getString("json");
        LoadingDialog.closeLoading();
        switch (msg.what) {
            case 1000://个人信息
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "个人信息---:" + jsonDate);
                // A status of 1 means success. Any other status shows the server's error text and
                // leaves the header unchanged.
                if (JsonUtils.getStatus(jsonDate) == 1) {

                    try {
                        // The static and instance copies are both set before the broadcast, so
                        // receivers of "packageName.other_userinfo_successfully" can read mDatas.
                        mDatas = JsonUtils.getJSONObject(jsonDate, "data");
                        mUserDatas = mDatas;
                        Intent intentAuth = new Intent("packageName.other_userinfo_successfully");
                        mContext.sendBroadcast(intentAuth);

                        // The same "img" URL serves as the round avatar, the header background,
                        // and the value saved as the other user's head portrait.
                        Glide.with(mContext).load(mDatas.getString("img").toString()).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(userHeadImg);
                        XUtilsImageLoader.getInstance(mContext).display(bgImg, mDatas.getString("img").toString(), true);
                        //保存别人的头像
                        UserState.setOtherUserHeadPortrait(mDatas.getString("img").toString());

                        selfIntroductionTxt.setText(mDatas.getString("sign").toString());
                        // A sex value of "0" picks icon_nan; any other value, including an empty
                        // one, picks icon_nv.
                        if (mDatas.getString("sex").toString().equals("0")) {
                            sexImageView.setImageResource(R.mipmap.icon_nan);
                        } else {
                            sexImageView.setImageResource(R.mipmap.icon_nv);
                        }
                        nicknameTxt.setText(mDatas.getString("nickname").toString());
                        attentionNumTxt.setText(mDatas.getString("atteCount").toString());
                        fansNumTxt.setText(mDatas.getString("fansCount").toString());

                        // An isFollow value of "1" hides zuozheImg and shows the gray "已关注"
                        // button. Any other value shows the themed "关注" button.
                        if (mDatas.getString("isFollow").toString().equals("1")) {
                            zuozheImg.setVisibility(View.GONE);
                            attentionTxt.setText("已关注");
                            attentionRl.setBackgroundResource(R.drawable.bt_gray_bg_100);
                        } else {
                            zuozheImg.setVisibility(View.VISIBLE);
                            attentionTxt.setText("关注");
                            attentionRl.setBackgroundResource(R.drawable.bt_app_theme_bg_100);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    MToast.makeLongText(JsonUtils.getError(jsonDate));
                }
                break;
            case 1001://关注
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "关注---:" + jsonDate);

                // On failure the button resets to the not-following state, so a failed follow can
                // be retried with the same text check.
                if (JsonUtils.getStatus(jsonDate) == 1) {
                    MToast.makeLongText("关注成功");
                    zuozheImg.setVisibility(View.GONE);
                    attentionTxt.setText("已关注");
                    attentionRl.setBackgroundResource(R.drawable.bt_gray_bg_100);
                } else {
                    zuozheImg.setVisibility(View.VISIBLE);
                    attentionTxt.setText("关注");
                    attentionRl.setBackgroundResource(R.drawable.bt_app_theme_bg_100);
                    MToast.makeLongText(JsonUtils.getError(jsonDate));
                }

                break;
            case 1002://取消关注
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "取消关注---:" + jsonDate);

                // Mirrors the follow case: on failure the button stays in the following state, so
                // the next tap again sends an unfollow.
                if (JsonUtils.getStatus(jsonDate) == 1) {
                    MToast.makeLongText("取消关注成功");
                    zuozheImg.setVisibility(View.VISIBLE);
                    attentionTxt.setText("关注");
                    attentionRl.setBackgroundResource(R.drawable.bt_app_theme_bg_100);

                } else {
                    zuozheImg.setVisibility(View.GONE);
                    attentionTxt.setText("已关注");
                    attentionRl.setBackgroundResource(R.drawable.bt_gray_bg_100);
                    MToast.makeLongText(JsonUtils.getError(jsonDate));
                }

                break;

        }
    }

    /**
     * 个人信息
     */
    private void getUserInfo() {

        // Each request checks the network first and shows the loading dialog. handleMsg closes the
        // dialog when the response arrives.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams cParams = new RequestParams();
            MDebug.debug(mContext, "别人的id----" + userId);

            //访问的用户id
            cParams.addQueryStringParameter("id", userId);

            getData(1000, "http://app.sample.example/User/getUserInfo", cParams, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }

    }

    /**
     * 关注
     */
    private void addAttention() {

        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams cParams = new RequestParams();
            MDebug.debug(mContext, "别人ID----" + userId);

            //被关注的用户id
            cParams.addBodyParameter("befollowed", userId);

            //类型:"1"
            cParams.addBodyParameter("type", "1");
            getData(1001, "http://app.sample.example/UserFans/addUserFans", cParams, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }

    }

    /**
     * 取消关注
     */
    private void delUserFans() {

        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams cParams = new RequestParams();
            MDebug.debug(mContext, "别人ID----" + userId);

            //被关注的用户id
            cParams.addBodyParameter("befollowed", userId);

            //类型:"1"
            cParams.addBodyParameter("type", "1");
            getData(1002, "http://app.sample.example/UserFans/delUserFans", cParams, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }

    }


    /**
     * IM登入
     */
    private void LoginIM() {


        // The local demo database is closed before switching the IM session to the app's user.
        DemoDBManager.getInstance().closeDB();
        // reset current user name before login
        DemoHelper.getInstance().setCurrentUserName(person.getNickname());
        final long start = System.currentTimeMillis();

        // 调用sdk登陆方法登陆聊天服务器
        EMClient.getInstance().login(person.getId(), UserState.getUserPassword(), new EMCallBack() {

            @Override
            public void onSuccess() {

                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "环信登录成功");
                // The stored user info is parsed again. Its id must be numeric, because
                // Long.parseLong throws NumberFormatException otherwise.
                UserInfoBean bean = new Gson().fromJson(UserState.getUserInfo(), UserInfoBean.class);
                UserApiModel model = new UserApiModel();
                model.setEaseMobPassword(UserState.getUserPassword());
                model.setEaseMobUserName(bean.getId());
                model.setHeadImg(bean.getImg());
                model.setId(Long.parseLong(bean.getId()));
                model.setUsername(bean.getNickname());
                UserApiModel.SaveUserInfo(model);

                // ** manually load all local groups and conversations
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                // update current user's display name for push notifications
                UserState.setIMLoginStatus(true);
                // A failed push-nickname update is only logged and does not stop the chat from
                // opening.
                boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(
                        AppContext.currentUserNick.trim());
                if (!updatenick) {
                    MDebug.debug(mContext, "环信用户昵称更新失败");
                }

                // get user's info
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();


                // The self-chat check repeats after login because the current IM user has only now
                // been set.
                if (userId.equals(EMClient.getInstance().getCurrentUser())) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(mContext, R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("chatType", 1);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                }

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(final int code, final String message) {

                // The error toast and dialog close are posted to the UI thread, with the SDK
                // message appended to the failure text.
                runOnUiThread(new Runnable() {
                    public void run() {
                        LoadingDialog.closeLoading();
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }


}
