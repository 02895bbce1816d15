/*
 * Settings screen that shows the image cache size and app version, clears the cache, opens
 * feedback, and logs the user out. Logout happens in two stages: tapping logoutRl opens a
 * LogoutHintPop, and the actual logout runs only when MReceiver gets a
 * "packageName.logout_hint_action" broadcast whose "action" extra is "packageName.LOGOUT_AFFIRM".
 * The receiver is registered from setListener and unregistered in onDestroy. After a successful
 * logout, logout clears the stored login state, broadcasts the change and returns to
 * LoginActivity.
 */
package com.solnovex.wei.mframe.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chatuidemo.DemoHelper;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.base.BaseActivity;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.glide.GlideCatchUtil;
import com.solnovex.wei.mframe.popup.LoadingDialog;
import com.solnovex.wei.mframe.popup.LogoutHintPop;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.utils.ColoredSnackbar;
import com.solnovex.wei.mframe.utils.FileUtils;
import com.solnovex.wei.mframe.utils.StatusBarCompat;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
    private RelativeLayout backRl,messageNotifySetRL,versionsRl,logoutRl,feedbackRl;
    private LinearLayout rootLL;
    private Context mContext;
    private TextView cacheSizeTxt,versionsTxt;
    /**
     * Receiver for the logout confirmation; it is non-null only between registerMReceiver and
     * onDestroy.
     */
    private MReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.compat(SettingActivity.this,-43946);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_setting);
        // initView must run before setListener, since setListener uses the views it finds and also
        // registers the receiver.
        initView();
        initData();
        setListener();
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        feedbackRl.setOnClickListener(this);
        messageNotifySetRL.setOnClickListener(this);
        versionsRl.setOnClickListener(this);
        logoutRl.setOnClickListener(this);
        registerMReceiver();//注册广播
    }

    @Override
    public void initView() {
        mContext = this;
        backRl = (RelativeLayout) findViewById(R.id.backRl);
        feedbackRl = (RelativeLayout) findViewById(R.id.feedbackRl);
        messageNotifySetRL = (RelativeLayout) findViewById(R.id.messageNotifySetRL);
        versionsRl = (RelativeLayout) findViewById(R.id.versionsRl);
        logoutRl = (RelativeLayout) findViewById(R.id.logoutRl);
        rootLL = (LinearLayout) findViewById(R.id.rootLL);
        cacheSizeTxt = (TextView) findViewById(R.id.cacheSizeTxt);
        // Shows the size reported by GlideCatchUtil when the screen opens; the label is updated
        // again only after a successful clear.
        cacheSizeTxt.setText(GlideCatchUtil.getInstance().getCacheSize());
        versionsTxt = (TextView) findViewById(R.id.versionsTxt);
        versionsTxt.setText("V "+FileUtils.getVersionName(mContext));
        // Logged-out users get an invisible logout row, which keeps its space in the layout but
        // cannot be seen or tapped.
        if(!UserState.getLoginStatus()){
            logoutRl.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backRl:
                finish();
                break;
            case R.id.feedbackRl://意见反馈
                startActivity(new Intent(this,FeedbackActivity.class));
                break;
            case R.id.messageNotifySetRL://清空缓存
                // clearCacheDiskSelf reports success or failure, and only success resets the shown
                // size to 0KB.
                if(GlideCatchUtil.getInstance().clearCacheDiskSelf()){
                    cacheSizeTxt.setText("0KB");
                    Snackbar snackbar = Snackbar.make(rootLL,"清除成功", Snackbar.LENGTH_SHORT);
                    snackbar.setActionTextColor(getResources().getColor(R.color.white));
                    // The 700 ms duration overrides the LENGTH_SHORT passed to make.
                    snackbar.setDuration(700);
                    ColoredSnackbar.custom(snackbar, getResources().getColor(R.color.default_button)).show();
                }else {
                    Snackbar snackbar = Snackbar.make(rootLL,"清除失败,请重试", Snackbar.LENGTH_SHORT);
                    snackbar.setActionTextColor(getResources().getColor(R.color.white));
                    snackbar.setDuration(700);
                    ColoredSnackbar.custom(snackbar, getResources().getColor(R.color.default_button)).show();
                }
                break;
            case R.id.versionsRl://版本
                // Shows the loading dialog for 1500 ms, then a fixed up-to-date message; this
                // handler makes no request.
                LoadingDialog.showLoading(mContext);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.closeLoading();
                        Snackbar snackbar = Snackbar.make(rootLL,"已是最新版本", Snackbar.LENGTH_SHORT);
                        snackbar.setActionTextColor(getResources().getColor(R.color.white));
                        snackbar.setDuration(1000);
                        ColoredSnackbar.custom(snackbar, getResources().getColor(R.color.default_button)).show();
                    }
                }, 1500);
                break;
            case R.id.logoutRl:
                // Opens the confirmation popup anchored to logoutRl; the logout itself starts from
                // MReceiver.
                new LogoutHintPop(mContext).initPoputWindow(logoutRl);
                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {

    }
    /**
     * 退出登录
     */
    private void logout() {
        LoadingDialog.showLoading(mContext);
        DemoHelper.getInstance().logout(false,new EMCallBack() {

            @Override
            public void onSuccess() {
                // Both callbacks post their work to the UI thread because they close the dialog,
                // show toasts and start activities.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // show login screen
                        LoadingDialog.closeLoading();
                        // Resets the login, password, user info and IM login values in UserState
                        // before announcing the logout.
                        UserState.setLoginStatus(false);
                        UserState.setUserPassword("");
                        UserState.setUserInfo("");
                        UserState.setIMLoginStatus(false);
                        // Tells listeners of "packageName.userinfo_change_action" that the user
                        // logged out, through the "action" extra.
                        Intent intent = new Intent("packageName.userinfo_change_action");
                        intent.putExtra("action","packageName.logout_successfully_action");
                        sendBroadcast(intent);
                        startActivity(new Intent(mContext, LoginActivity.class));
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                // On failure the stored state is left as it was; the dialog is closed and an error
                // toast is shown.
                runOnUiThread(new Runnable() {
                    public void run() {
                        LoadingDialog.closeLoading();
                        MToast.makeLongText("退出失败!请重试");
                    }
                });
            }
        });
    }
    /**
     * 注册广播
     */
    private void registerMReceiver() {
        mReceiver = new MReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("packageName.logout_hint_action");
        mContext.registerReceiver(mReceiver,filter);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the receiver does not outlive the activity, and
        // clears the field so it is not unregistered twice.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroy();
    }

    public class MReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("action");
            // The intent action is checked first, then the "action" extra; only the confirm value
            // triggers logout.
            if (intent.getAction().equals("packageName.logout_hint_action")) {
                if (action.equals("packageName.LOGOUT_AFFIRM")) {
                    logout();//退出登录
                }
            }
        }
    }
}
