/*
 * Shows the signed-in user's profile card and sends taps on its rows to other screens.
 * onCreateView binds the views, registers this fragment as the click listener and calls initData,
 * which fetches the profile when logged in and registers a broadcast receiver. A response to
 * request code 1000 arrives in handleMsgFragment, which stores the "data" JSON in UserState.
 * setUserInfo then reads it back from UserState to fill the views, so UserState is the state
 * shared by the fetch, broadcast and render paths. The receiver re-renders from UserState on login
 * or profile-save events and resets the views on logout; onDestroyView unregisters it.
 */
package com.solnovex.wei.mframe.Fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.activity.FocusOnYouActivity;
import com.solnovex.wei.mframe.activity.LoginActivity;
import com.solnovex.wei.mframe.activity.ModifiedDataActivity;
import com.solnovex.wei.mframe.activity.MyCollectActivity;
import com.solnovex.wei.mframe.activity.MyDynamicActivity;
import com.solnovex.wei.mframe.activity.MyHistoryActivity;
import com.solnovex.wei.mframe.activity.MyMessageActivity;
import com.solnovex.wei.mframe.activity.SettingActivity;
import com.solnovex.wei.mframe.activity.YourFocusOnActivity;
import com.solnovex.wei.mframe.base.BaseFragment;
import com.solnovex.wei.mframe.bean.UserInfoBean;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.popup.LoadingDialog;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.utils.NetworkUtil;
import com.solnovex.wei.mframe.utils.StatusBarCompat;
import com.solnovex.wei.mframe.view.RoundCornerImageView;

public class UserCenterFragment extends BaseFragment {
    /**
     * Host activity, captured in onCreateView and null before that; used for network checks,
     * dialogs, starting activities and registering the receiver.
     */
    private Activity mContext;

    private RoundCornerImageView userHeadImg;
    private ImageView imageView;
    private TextView nicknameTxt;
    private ImageView imageView2;
    private TextView huiwanpiaoTxt;
    private android.widget.TextView TextView;
    private ImageView imageView3;
    private TextView gethuiwanpiaoTxt;
    private TextView dynamicTxt;
    private RelativeLayout dynamicRl;
    private TextView yourFocusOnTxt;
    private RelativeLayout yourFocusOnRl;
    private TextView focusOnYouTxt;
    private RelativeLayout focusOnYouRl;
    private ImageView messageImg;
    private ImageView collectImg;
    private ImageView historyImg;
    private RelativeLayout settingRl;
    private RelativeLayout becomeAuthorRl;
    private TextView modifiedDataTxt;
    private RelativeLayout photoWallTitle;
    private ImageView zuozheImg;

    /**
     * Checks connectivity, shows the loading dialog, then posts a request with no parameters under
     * code 1000, whose result comes back to handleMsgFragment with msg.what == 1000. When offline,
     * only a short toast appears and no request is sent.
     */
    private void getUserInfo() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading (mContext);
            RequestParams requestParams = new RequestParams();    //请求参数类
            getDataFragment(1000, "http://api.example/User/getUserInfo", requestParams, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }


    /**
     * Sends the same code-1000 request as getUserInfo but without the loading dialog, so refreshes
     * when the fragment reappears don't block the screen; offline it still shows the toast.
     */
    private void getUserInfoSilent() {
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams requestParams = new RequestParams();    //请求参数类
            getDataFragment(1000, "http://api.example/User/getUserInfo", requestParams, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * Factory that attaches an empty arguments bundle; nothing in this class reads arguments.
     */
    public static UserCenterFragment newInstance() {
        Bundle args = new Bundle();

        UserCenterFragment fragment = new UserCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives the results of getDataFragment calls, with the response body under the "json" key
     * of the message data. The loading dialog is closed before the switch, so any request code
     * dismisses it.
     */
    @Override
    public void handleMsgFragment(Message msg) {
        String json = msg.getData().getString("json");
        LoadingDialog.closeLoading ();
        switch (msg.what) {
            case 1000:
                LoadingDialog.closeLoading ();
                MDebug.debug(mContext,
                        "个人信息---:" + json);

                // Status 1 means success: the "data" object is saved to UserState as a string
                // before setUserInfo runs, because setUserInfo reads from UserState and not from
                // this response. Any other status shows the server's error text in a long toast.
                if (JsonUtils.getStatus(json) == 1) {
                    MDebug.debug(mContext,
                            "个人中心用户信息: " + JsonUtils.getJSONObject(json, "data").toString());
                    UserState.setUserInfo(JsonUtils.getJSONObject(json, "data").toString());

                    setUserInfo();
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Parses the JSON kept in UserState into UserInfoBean and writes it into the bound views, so
     * it needs initView to have run first. The broadcast receiver reuses it after login or a
     * profile save.
     */
    private void setUserInfo() {
        UserInfoBean userInfo = new Gson().fromJson(UserState.getUserInfo(), UserInfoBean.class);

        // Glide shows the default avatar while the image loads and if loading fails; centerCrop
        // with dontAnimate fills the round view without a fade.
        Glide.with(mContext).load(userInfo.getImg())
                .placeholder(R.mipmap.icon_touxiang_moren)
                .error(R.mipmap.icon_touxiang_moren)
                .centerCrop()
                .dontAnimate()
                .into(userHeadImg);

        // Sex "0" selects the male icon, and every other value selects the female one.
        if (userInfo.getSex().equals("0")) {
            imageView.setImageResource(R.mipmap.icon_nan);
        } else {
            imageView.setImageResource(R.mipmap.icon_nv);
        }
        nicknameTxt.setText(userInfo.getNickname());
        huiwanpiaoTxt.setText(userInfo.getPlayTicketCount());
        gethuiwanpiaoTxt.setText(userInfo.getGetPlayTicketCount());
        dynamicTxt.setText(userInfo.getDynamicCount());
        yourFocusOnTxt.setText(userInfo.getAtteCount());
        focusOnYouTxt.setText(userInfo.getFansCount());

    }

    /**
     * Fetches only when already logged in, but registers the receiver in either case, so a later
     * login broadcast can still fill the view.
     */
    @Override
    public void initData() {
        if (UserState.getLoginStatus()) {
            getUserInfo();
        }

        registerMReceiver();
    }

    /**
     * Looks up the views by id in the inflated layout. This must run before setListener and
     * setUserInfo, which use these fields.
     */
    @Override
    public void initView(View view) {
        settingRl = (RelativeLayout) view.findViewById(R.id.settingRl);
        modifiedDataTxt = (TextView) view.findViewById(R.id.modifiedDataTxt);
        userHeadImg = (RoundCornerImageView) view.findViewById(R.id.userHeadImg);
        settingRl = (RelativeLayout) view.findViewById(R.id.settingRl);
        becomeAuthorRl = (RelativeLayout) view.findViewById(R.id.becomeAuthorRl);
        modifiedDataTxt = (TextView) view.findViewById(R.id.modifiedDataTxt);
        photoWallTitle = (RelativeLayout) view.findViewById(R.id.photoWallTitle);
        userHeadImg = (RoundCornerImageView) view.findViewById(R.id.userHeadImg);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        nicknameTxt = (TextView) view.findViewById(R.id.nicknameTxt);
        imageView2 = (ImageView) view.findViewById(R.id.imageView2);
        huiwanpiaoTxt = (TextView) view.findViewById(R.id.huiwanpiaoTxt);
        TextView = (android.widget.TextView) view.findViewById(R.id.TextView);
        imageView3 = (ImageView) view.findViewById(R.id.imageView3);
        gethuiwanpiaoTxt = (TextView) view.findViewById(R.id.gethuiwanpiaoTxt);
        dynamicTxt = (TextView) view.findViewById(R.id.dynamicTxt);
        dynamicRl = (RelativeLayout) view.findViewById(R.id.dynamicRl);
        yourFocusOnTxt = (TextView) view.findViewById(R.id.yourFocusOnTxt);
        yourFocusOnRl = (RelativeLayout) view.findViewById(R.id.yourFocusOnRl);
        focusOnYouTxt = (TextView) view.findViewById(R.id.focusOnYouTxt);
        focusOnYouRl = (RelativeLayout) view.findViewById(R.id.focusOnYouRl);
        messageImg = (ImageView) view.findViewById(R.id.messageImg);
        collectImg = (ImageView) view.findViewById(R.id.collectImg);
        historyImg = (ImageView) view.findViewById(R.id.historyImg);
        zuozheImg = (ImageView) view.findViewById(R.id.zuozheImg);

    }

    /**
     * Tapping the head image or nickname opens login only when logged out and does nothing
     * otherwise. The other listed rows open their own screen when logged in and the login screen
     * when not. becomeAuthorRl only shows a toast, and any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userHeadImg:
                if (!UserState.getLoginStatus()) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.nicknameTxt:
                if (!UserState.getLoginStatus()) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.collectImg:
                if (UserState.getLoginStatus()) {
                    mContext.startActivity(new Intent(mContext, MyCollectActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.settingRl:
                if (UserState.getLoginStatus()) {
                    mContext.startActivity(new Intent(mContext, SettingActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.modifiedDataTxt:
                if (UserState.getLoginStatus()) {
                    mContext.startActivity(new Intent(mContext, ModifiedDataActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.dynamicRl:
                if (UserState.getLoginStatus()) {
                    mContext.startActivity(new Intent(mContext, MyDynamicActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.yourFocusOnRl:
                if (UserState.getLoginStatus()) {
                    mContext.startActivity(new Intent(mContext, YourFocusOnActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.focusOnYouRl:
                if (UserState.getLoginStatus()) {
                    mContext.startActivity(new Intent(mContext, FocusOnYouActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.messageImg:
                if (UserState.getLoginStatus()) {
                    mContext.startActivity(new Intent(mContext, MyMessageActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.historyImg:
                if (UserState.getLoginStatus()) {
                    mContext.startActivity(new Intent(mContext, MyHistoryActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.becomeAuthorRl:
                MToast.makeShortText("敬请期待");
                break;
        }
    }

    /**
     * Inflates the layout without a parent and applies the status bar adaptation. It sets the
     * window to pan rather than resize for the keyboard and to start with the keyboard hidden. It
     * then calls initView, setListener and initData in that order, because each one uses fields
     * the previous one sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_center_layout_fragment_layout, null);
        StatusBarCompat.compat(getActivity(), -43946);// 适配沉浸式状态栏
        // mContext has to be set before initData, which uses it for the network check and the
        // receiver registration.
        mContext = getActivity();
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView(view);
        setListener();
        initData();

        return view;
    }

    /**
     * Unregisters the receiver added in initData and nulls the field, so a repeated call skips
     * this step; the next onCreateView registers a new receiver.
     */
    @Override
    public void onDestroyView() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroyView();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        MDebug.debug("UserCenterFragment", "---onPause---");
    }

    @Override
    public void onResume() {
        super.onResume();
        MDebug.debug("UserCenterFragment", "---onResume---");
    }

    @Override
    public void onStart() {
        super.onStart();
        MDebug.debug("UserCenterFragment", "---onStart---");
    }

    @Override
    public void onStop() {
        super.onStop();
        MDebug.debug("UserCenterFragment", "---onStop---");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        MDebug.debug("UserCenterFragment", "---onSupportInvisible---");
    }

    /**
     * Refreshes silently each time the fragment becomes visible while logged in, so profile
     * changes made on other screens appear without a loading dialog.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (UserState.getLoginStatus()) {
            getUserInfoSilent();
        }
        MDebug.debug("UserCenterFragment", "---onSupportVisible---");
    }

    /**
     * Sends taps on these views to onClick, which tells them apart by view id.
     */
    @Override
    public void setListener() {
        settingRl.setOnClickListener(this);
        modifiedDataTxt.setOnClickListener(this);
        dynamicRl.setOnClickListener(this);
        yourFocusOnRl.setOnClickListener(this);
        focusOnYouRl.setOnClickListener(this);
        collectImg.setOnClickListener(this);
        historyImg.setOnClickListener(this);
        messageImg.setOnClickListener(this);
        becomeAuthorRl.setOnClickListener(this);
        nicknameTxt.setOnClickListener(this);
        userHeadImg.setOnClickListener(this);
    }

    /**
     * Set by registerMReceiver and cleared in onDestroyView; a non-null value means a registration
     * is active.
     */
    private MReceiver mReceiver;

    /**
     * The filter matches only the userinfo_change_action broadcast. The specific event travels in
     * the "action" string extra and is read by MReceiver.
     */
    private void registerMReceiver() {
        mReceiver = new MReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("packageName.userinfo_change_action");
        mContext.registerReceiver(mReceiver, intentFilter);

    }

    /**
     * An inner class, so it can update the fragment's views and call setUserInfo directly; it
     * branches on the "action" extra.
     */
    public class MReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("action");
            if (intent.getAction().equals("packageName.userinfo_change_action")) {
                // Login and profile-save events both re-render from UserState, so the sender must
                // have stored the new info there before broadcasting.
                if (action.equals("packageName.login_successfully_action")) {
                    MDebug.debug(mContext, "更新用户信息");
                    setUserInfo();
                }
                // Logout does not read UserState; it resets the avatar, the nickname and every
                // counter to fixed defaults.
                if (action.equals("packageName.logout_successfully_action")) {
                    MDebug.debug(mContext, "更新用户信息");
                    userHeadImg.setImageResource(R.mipmap.icon_touxiang_moren);
                    nicknameTxt.setText("未登录");
                    huiwanpiaoTxt.setText("0");
                    gethuiwanpiaoTxt.setText("0");
                    dynamicTxt.setText("0");
                    yourFocusOnTxt.setText("0");
                    focusOnYouTxt.setText("0");
                }
                if (action.equals("packageName.change_userinfo_save_successfully_action")) {
                    MDebug.debug(mContext, "更新用户信息");
                    setUserInfo();
                }
            }

        }
    }
}
