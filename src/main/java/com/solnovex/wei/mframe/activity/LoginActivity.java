/*
 * Signs a user in either by phone number and password or through a third-party platform, posting
 * credentials or a profile with getData and handling the JSON reply in handleMsg. For the WeChat
 * button, the ShareSDK callback stores id, nickname, avatar and mapped sex in fields and posts to
 * mHandler, whose success case sends those fields with otherType "2"; both requests use code 1000.
 * On status 1, login state, password and user JSON go into UserState, a broadcast is sent and
 * MainActivity starts. QQ and Weibo go through LoginApi, whose callbacks only log.
 */
package com.solnovex.wei.mframe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.sharesdk.login.demo.login.LoginApi;
import cn.sharesdk.onekeyshare.sharesdk.login.demo.login.OnLoginListener;
import cn.sharesdk.onekeyshare.sharesdk.login.demo.login.UserInfo;
import cn.sharesdk.wechat.friends.Wechat;

import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.base.BaseActivity;
import com.solnovex.wei.mframe.bean.UserInfoBean;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.popup.LoadingDialog;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.utils.NetworkUtil;
import com.solnovex.wei.mframe.utils.StatusBarCompat;
import com.solnovex.wei.mframe.utils.VerifyFormat;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    private Context mContext;
    private RelativeLayout backBtn;
    private TextView mRegisterText,registerText;//注册
    private EditText mUsernameEdit;//用户名
    private EditText mPasswordEdit;//密码
    private Button mFindpasswordTxt;//忘記密碼
    private Button mLoginBtn;//登陸

    private ImageView weixinLoginImg;//微信登录
    private ImageView qqLoginImg;//qq登录
    private ImageView weiboLoginImg;//微博登录

    private String mUsernameStr;
    private String mPasswordStr;

    /**
     * These are the what codes for mHandler: the WeChat callback sends MSG_INSERT_DB when user
     * info completes, MSG_DELETE_DB on error and MSG_SHOW_IMG on cancel.
     */
    private static final int MSG_INSERT_DB = 8193;
    private static final int MSG_DELETE_DB = 8194;
    private static final int MSG_SHOW_IMG = 8195;


    //第三方登录
    private String otherId;    //第三方平台ID
    /**
     * Together with otherId, these are filled by the WeChat onComplete callback and read by
     * ShareLogin, so they keep the last authorised profile until the next one overwrites them.
     */
    private String nickname;   //用户昵称
    private String sexStr;     //性别
    private String img;

    /**
     * Created during construction on the activity's thread, so the toasts and the follow-up
     * request run there rather than on whatever thread invoked the SDK callback.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INSERT_DB:
                    MToast.makeShortText("微信登录授权成功");
                    // This message is only sent after onComplete has filled the profile fields, so
                    // ShareLogin reads a full set of values; "2" is the otherType sent for this
                    // platform.
                    ShareLogin("2");
                    break;
                case MSG_DELETE_DB:
                    MToast.makeShortText("微信登录授权失败");
                    break;
                case MSG_SHOW_IMG:
                    MToast.makeShortText("微信登录授权取消");
                    break;
            }
        }
    };
    @Override
    public void handleMsg(Message msg) {
        // The "json" string is read from the bundle before the switch, so every message reaching
        // here is expected to carry one.
        Bundle bundle = msg.getData();
        String result = bundle.getString("json");
        switch (msg.what) {
            // Both network requests pass 1000 to getData, and this is the only case handled here.
            case 1000:
                LoadingDialog.closeLoading();
                MLogger.v("登录--json--"+result);
                // Status 1 means success; any other status closes the dialog, shows the server's
                // error text and keeps the user on this screen.
                if (JsonUtils.getStatus(result) == 1){
                    MToast.makeShortText(R.string.login_succeed);
                    JsonUtils.getJSONObject(result,"data");
                    Gson gson = new Gson();
                    UserInfoBean person = gson.fromJson(
                            JsonUtils.getJSONObject(result, "data").toString(),UserInfoBean.class);
                    MLogger.v("登录--person--"+person.toString());
                    UserState.setLoginStatus(true);//登录成功
                    // The password saved here comes from the field last set by the click handler,
                    // not from the reply, so it is the trimmed text the user typed.
                    UserState.setUserPassword(mPasswordStr);//保存用户密码
                    MDebug.debug(mContext,"登陆时获取的用户信息: "+JsonUtils.getJSONObject(result,"data").toString());
                    UserState.setUserInfo(JsonUtils.getJSONObject(result,"data").toString());//保存用户信息
                    //通知更新用户头像
                    Intent i = new Intent("packageName.userinfo_change_action");
                    i.putExtra("action", "packageName.login_successfully_action");
                    sendBroadcast(i);

                    startActivity(new Intent(mContext,MainActivity.class));
                    finish();
                }else{
                    LoadingDialog.closeLoading();
                    MToast.makeLongText(JsonUtils.getError(result));
                }
                break;
        }
    }

    @Override
    public void initData() {


    }

    @Override
    public void initView() {
        mRegisterText = (TextView) findViewById(R.id.registerText);
        mUsernameEdit = (EditText) findViewById(R.id.login_username_edit);
        mPasswordEdit = (EditText)findViewById(R.id.mPasswordEdit);
        mFindpasswordTxt = (Button) findViewById(R.id.findPassWordBtn);
        mLoginBtn = (Button) findViewById(R.id.loginBtn);
        weixinLoginImg = (ImageView) findViewById(R.id.weixinLoginImg);
        qqLoginImg = (ImageView) findViewById(R.id.qqLoginImg);
        weiboLoginImg = (ImageView) findViewById(R.id.weiboLoginImg);
        backBtn = (RelativeLayout) findViewById(R.id.backBtn);
    }

    @Override
    public void setListener() {
        mRegisterText.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mFindpasswordTxt.setOnClickListener(this);
        weixinLoginImg.setOnClickListener(this);
        qqLoginImg.setOnClickListener(this);
        weiboLoginImg.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.registerText:
                // Register and find-password both start another screen and finish this one, so
                // this screen is no longer in the back stack to return to.
                startActivity(new Intent(mContext,RegisterActivity.class));
                finish();
                break;
            case R.id.loginBtn:
                // Both inputs are trimmed, so whitespace-only input counts as empty. Checks run in
                // order: phone not empty, phone format via VerifyFormat, password not empty, then
                // at least 6 characters, and the request goes out only if all pass. For example, a
                // valid number with the 5-character password "abcde" shows the length toast and
                // sends nothing.
                mUsernameStr = mUsernameEdit.getText().toString().trim();
                mPasswordStr = mPasswordEdit.getText().toString().trim();
                if (mUsernameStr != null && !mUsernameStr.equals("")) {
                    if (mUsernameStr != null || !!mUsernameStr.equals("")) {
                        if (!VerifyFormat.isMobileNO(mUsernameStr)) {
                            MToast.makeShortText("手机号码格式不正确");
                        }else {
                            if (mPasswordStr != null && !mPasswordStr.equals("")) {
                                if (mPasswordStr.length()<6) {
                                    MToast.makeShortText("密码应为6-16个任意字符");
                                }else {
                                    LoginUserInfor();
                                }
                            }else {
                                MToast.makeShortText("请输入密码");
                            }
                        }
                    }
                }else {
                    MToast.makeShortText("请输入手机号码");
                }
                break;
            case R.id.findPassWordBtn:
                startActivity(new Intent(mContext,FindPasswordActivity.class));
                finish();
                break;
            case R.id.weixinLoginImg:
                MDebug.debug(mContext, "微信登录");
                // The listener is set again on the platform object on every click, then
                // showUser(null) starts the request whose result arrives in one of the three
                // callbacks below.
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(new PlatformActionListener() {

                    @Override
                    public void onError(Platform plat, int action, Throwable t) {
                        MDebug.debug(mContext,"---微信登录授权失败");
                        mHandler.sendEmptyMessage(MSG_DELETE_DB);
                    }

                    @Override
                    public void onComplete(Platform plat, int action,
                                           HashMap<String, Object> res) {
                        MDebug.debug(mContext,"---微信登录授权成功--1");
                        // Every returned key and value is logged before the action is checked.
                        for (Map.Entry<String, Object> entry : res.entrySet()) {
                            Object key = entry.getKey();
                            Object value = entry.getValue();
                            MLogger.i(key+"： "+value);
                        }
                        // Only a user-info action fills the fields and sends the success message;
                        // any other completed action is logged and otherwise ignored.
                        if(action == Platform.ACTION_USER_INFOR) {
                            PlatformDb platformDb = plat.getDb();// 获取平台数据DB
                            platformDb.getToken();
                            platformDb.getUserGender();//获取用户性别
                            platformDb.getUserIcon();;//获取用户头像
                            platformDb.getUserId();//获取用户ID
                            platformDb.getUserName();//获取用户昵称
                            // The id comes from the platform DB, while nickname, avatar URL and
                            // sex are read from the raw result map.
                            otherId = platformDb.getUserId();//获取用户ID
                            nickname = res.get("nickname").toString();
                            img = res.get("headimgurl").toString();//获取用户头像
                            sexStr = res.get("sex").toString();//获取用户性别
                            // The platform's sex code is mapped to the server's: "1" becomes "0",
                            // and anything else, such as "2", becomes "1".
                            if (sexStr.equals("1")) {//返回性别：1 为男，2 为女
                                sexStr = "0";
                            }else{
                                sexStr = "1";
                            }
                            MDebug.debug(mContext,"------微信登录授权成功--1---ShareLogin");
                            mHandler.sendEmptyMessage(MSG_INSERT_DB);
                        }
                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {
                        MDebug.debug(mContext,"---微信登录授权取消");
                        mHandler.sendEmptyMessage(MSG_SHOW_IMG);
                    }
                });
                wechat.showUser(null);
                break;
            case R.id.qqLoginImg:
                MDebug.debug(mContext, "QQ登录");
                // QQ and Weibo pass their platform name string to LoginApi; their listener only
                // logs and returns true, so no server request is sent and nothing is stored for
                // them.
                shareLogin("QQ");
                break;
            case R.id.weiboLoginImg:
                MDebug.debug(mContext, "微博登录");
                shareLogin("SinaWeibo");
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView on the next line, as the platform requires for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        StatusBarCompat.compat(this, 0xFFFF5456);
        mContext = LoginActivity.this;
        // The window pans instead of resizing when the keyboard opens, and the keyboard stays
        // hidden when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initData();
        initView();
        setListener();
        Display display = getWindowManager().getDefaultDisplay();
        //得到屏幕的宽度
        int screenWidth = display.getWidth();
        //得到屏幕的高度
        int screenHeight = display.getHeight();
    }
    private long exitTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity as soon as the key goes down and consumes the event, so the
        // default back handling never runs for it.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction()== KeyEvent.ACTION_DOWN){
            finish();
            return true ;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**请求网络获取用户信息*/
    private void LoginUserInfor(){
        // Without a network only a toast appears; with one, the loading dialog stays up until
        // handleMsg closes it when the reply arrives.
        if (NetworkUtil.isNetwork(mContext)) {
            //加载提示
            LoadingDialog.showLoading(mContext);
            RequestParams restParams = new RequestParams();
            restParams.addBodyParameter("phone", mUsernameStr);//手机号码
            restParams.addBodyParameter("password", mPasswordStr);//密码
            getData(1000,"http://app.sample.example/Login/phoneLogin",restParams,HttpRequest.HttpMethod.POST);

        }else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }
    /**第三方登录*/
    private void ShareLogin(String otherType){
        // Posts whatever the five profile fields currently hold, as last set by the WeChat
        // callback, under the same request code as the phone login.
        if (NetworkUtil.isNetwork(mContext)) {
            //加载提示
            LoadingDialog.showLoading(mContext);
            RequestParams restParams = new RequestParams();
            restParams.addBodyParameter("otherId", otherId);
            restParams.addBodyParameter("nickname", nickname);
            restParams.addBodyParameter("otherType", otherType);
            restParams.addBodyParameter("img", img);
            restParams.addBodyParameter("sex", sexStr);
            getData(1000,"http://app.sample.example/Login/othenLogin",restParams,HttpRequest.HttpMethod.POST);
        }else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 第三方登录
     * @param platformName
     */
    private void shareLogin(final String platformName) {
        // The platform is set before the listener is registered, and login(this) then starts the
        // third-party flow whose results reach onRegister or onLogin.
        LoginApi api = new LoginApi();
        //设置登陆的平台后执行登陆的方法
        api.setPlatform(platformName);
        api.setOnLoginListener(new OnLoginListener() {
            @Override
            public boolean onRegister(UserInfo info) {
                MLogger.i("shareLogin--onRegister:" + info.toString());
                return true;
            }

            @Override
            public boolean onLogin(final String platform, final HashMap<String, Object> res) {
                MLogger.i(platform);
                MDebug.debug(mContext,
                        "第三方登录成功 ---res---: " + platform);
                for (Map.Entry<String, Object> entry : res.entrySet()) {
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    MDebug.debug(mContext,
                            "第三方登录成功 ---res---: " + key+"： "+value);
                }
                return true;
            }
        });
        api.login(this);
    }

}
