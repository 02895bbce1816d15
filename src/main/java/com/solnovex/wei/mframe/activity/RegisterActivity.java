/*
 * Drives a two-step phone registration screen that is built on one layout. In step one the user
 * enters a phone number and an SMS code: getCodeBtn requests a code and starts a 60-second
 * countdown, and nextBtn posts the code for checking. When handleMsg sees the check succeed, it
 * sets step to 2 and reuses the same inputs for the nickname and password, and nextBtn then posts
 * the registration. Requests go out through getData with codes 1000, 1001 and 1002, which are the
 * cases handleMsg switches on. The fields step, phoneStr and verificationCodeStr carry state from
 * the first step to the second.
 */
package com.solnovex.wei.mframe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mylogger.MLogger;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.base.BaseActivity;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.popup.LoadingDialog;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.NetworkUtil;
import com.solnovex.wei.mframe.utils.StatusBarCompat;
import com.solnovex.wei.mframe.utils.VerifyFormat;

public class RegisterActivity extends BaseActivity{
    private EditText usernameEdit,passwordedit,verificationCodeEdit;
    private ImageView stepOneImg,stepTwoImg,showPassWordImg,usernameImg,verificationCodeImg;
    private Button getCodeBtn,nextBtn;
    private Context mContext;
    /**
     * Current stage: 1 for phone and code, 2 for nickname and password. Only a successful code
     * check in handleMsg moves it from 1 to 2, and both EditChangedListener and the nextBtn branch
     * of onClick key off it.
     */
    private int step = 1;
    /**
     * Tracks whether passwordedit masks its text; the showPassWordRl branch of onClick flips it
     * together with the transformation method and the eye icon.
     */
    private boolean passwordHidden = true;
    /**
     * The running countdown, or null when none is running. It is cleared on finish, on cancel and
     * on leaving, and handleMsg only starts a new one when it is null.
     */
    private MCountDownTimer mCountDownTimer;
    private RelativeLayout backBtn,verificationCodeRootRl,passwordRl,showPassWordRl;
    /**
     * Values read from the inputs at click time. phoneStr and verificationCodeStr must survive
     * from step one, because in step two usernameEdit holds the nickname instead of the phone
     * number.
     */
    private String phoneStr,passwordStr,nicknameSrtr,verificationCodeStr,phoneNum;
    private TextView titleTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step_one);
        StatusBarCompat.compat(RegisterActivity.this, -43946);
        // Keeps the keyboard hidden on entry and pans the window instead of resizing it when the
        // keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mContext = this;
        // initView must run before setListener, because setListener attaches listeners to the
        // views that initView looks up.
        initView();
        setListener();
    }

    /**
     * Countdown that drives the resend label on getCodeBtn; it takes whole seconds and ticks once
     * per second.
     */
    public class MCountDownTimer extends CountDownTimer {
        public MCountDownTimer(long millisInFuture) {
            // Converts seconds to milliseconds, so new MCountDownTimer(60) counts down 60000 ms in
            // 1000 ms steps.
            super(millisInFuture * 1000, 1000);
        }

        /**
         * 计时结束，恢复获取验证码按钮
         */
        @Override
        public void onFinish() {
            getCodeBtn.setClickable(true);
            getCodeBtn.setBackgroundResource(R.drawable.bt_red_bg);
            getCodeBtn.setText("重新获取验证码");
            getCodeBtn.setTextColor(getResources().getColor(R.color.white));
            // Clears the field so that the next successful code request in handleMsg can start a
            // fresh timer.
            mCountDownTimer = null;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks that arrive after the field has been cleared leave the label alone.
            if (mCountDownTimer != null) {
                // Integer division turns the remaining milliseconds into whole seconds; for
                // example, 42700 ms shows as 42.
                getCodeBtn.setText(millisUntilFinished / 1000 + "秒后重新获取");
            }
        }
    }

    /**
     * 设置监听
     */
    @Override
    public void setListener() {
        // Both edits get their own watcher instance, and each sees only its own text, so the
        // length test applies to whichever field the user is typing in.
        verificationCodeEdit.addTextChangedListener(new EditChangedListener());
        passwordedit.addTextChangedListener(new EditChangedListener());
        nextBtn.setOnClickListener(this);
        // nextBtn stays disabled until a watcher sees enough characters.
        nextBtn.setClickable(false);
        getCodeBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        showPassWordRl.setOnClickListener(this);
    }

    @Override
    public void initView() {
        backBtn = (RelativeLayout) findViewById(R.id.backBtn);
        showPassWordImg = (ImageView) findViewById(R.id.showPassWordImg);
        stepOneImg = (ImageView) findViewById(R.id.stepOneImg);
        stepTwoImg = (ImageView) findViewById(R.id.stepTwoImg);
        usernameImg = (ImageView) findViewById(R.id.usernameImg);
        usernameEdit = (EditText) findViewById(R.id.usernameEdit);
        passwordedit = (EditText) findViewById(R.id.passwordedit);
        verificationCodeEdit = (EditText) findViewById(R.id.verificationCodeEdit);
        verificationCodeImg = (ImageView) findViewById(R.id.verificationCodeImg);
        showPassWordRl = (RelativeLayout) findViewById(R.id.showPassWordRl);
        getCodeBtn = (Button) findViewById(R.id.getCodeBtn);
        verificationCodeRootRl = (RelativeLayout) findViewById(R.id.verificationCodeRootRl);
        passwordRl = (RelativeLayout) findViewById(R.id.passwordRl);
        nextBtn = (Button) findViewById(R.id.nextBtn);
        nextBtn.setClickable(false);
        titleTxt = (TextView) findViewById(R.id.titleTxt);
        titleTxt.setText("注册账号");
    }

    @Override
    public void initData() {
    }


    /**
     * Enables nextBtn and switches it between red and gray backgrounds based on the length of the
     * edited text, with a threshold that depends on step.
     */
    public class EditChangedListener implements TextWatcher {
        private CharSequence temp;//监听前的文本

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i("ContentValues", "输入文本之前的状态");
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("ContentValues", "输入文字中的状态，count是一次性输入字符数");
            if (step == 1) {
                // In step one, more than 3 characters are needed, so a 4-character code enables
                // the button and 3 characters do not.
                if (s.length() > 3) {
                    nextBtn.setClickable(true);
                    nextBtn.setBackgroundResource(R.drawable.bt_red_bg);
                } else {
                    nextBtn.setClickable(false);
                    nextBtn.setBackgroundResource(R.drawable.btn_gray_bg);
                }
            }
            if (step == 2) {
                // In step two the threshold rises to more than 5, so 6 characters is the minimum.
                if (s.length() > 5) {
                    nextBtn.setClickable(true);
                    nextBtn.setBackgroundResource(R.drawable.bt_red_bg);
                } else {
                    nextBtn.setClickable(false);
                    nextBtn.setBackgroundResource(R.drawable.btn_gray_bg);
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("ContentValues", "输入文字后的状态");
        }
    }

    /**
     * Posts the phone number and verificationCodeStr for checking under code 1001;
     * verificationCodeStr must be read from its edit before this is called.
     */
    private void checkcaptcha() {
        // Without a network the request is skipped and only a toast is shown, so no loading dialog
        // is left open.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            phoneStr = usernameEdit.getText().toString().trim();
            RequestParams params = new RequestParams();
            params.addBodyParameter("phone",phoneStr);
            params.addBodyParameter("captcha",verificationCodeStr);
            getData(1001, "http://api.example/Login/checkCaptcha", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * Asks the server to send an SMS code, with type 1, to the number currently in usernameEdit,
     * under code 1000; the result is handled in the 1000 case of handleMsg.
     */
    private void getVerificationCode() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            phoneStr = usernameEdit.getText().toString().trim();
            RequestParams params = new RequestParams();
            params.addBodyParameter("phone",phoneStr);
            params.addBodyParameter("type","1");
            getData(1000, "http://api.example/Login/sendCaptcha", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * Posts the registration under code 1002 using the four stored fields. Unlike the other two
     * requests it reads no views, so it depends on phoneStr and verificationCodeStr being kept
     * from step one.
     */
    private void register() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("phone",phoneStr);
            params.addBodyParameter("password",passwordStr);
            params.addBodyParameter("nickname",nicknameSrtr);
            params.addBodyParameter("captcha",verificationCodeStr);
            getData(1002, "http://api.example//Login/regist", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                // Stops the countdown before leaving, since a CountDownTimer keeps firing after
                // the activity finishes and would otherwise go on updating getCodeBtn.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
                // Returns to LoginActivity explicitly instead of relying on the back stack.
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
                break;
            case R.id.nextBtn://下一步
                if (step == 1) {//第一步
                    phoneStr = usernameEdit.getText().toString().trim();
                    // Rejects an empty number with a prompt, then rejects any number that
                    // VerifyFormat.isMobileNO does not accept, before any request is made.
                    if (phoneStr == null || phoneStr.equals("")) {
                        MToast.makeShortText("请输入手机号码");
                        return;
                    }
                    if (phoneStr != null || !phoneStr.equals("")) {
                        if (!VerifyFormat.isMobileNO(phoneStr)) {
                            MToast.makeShortText("手机号码格式不正确");
                            return;
                        }
                        //验证 验证码
                        verificationCodeStr = verificationCodeEdit.getText().toString().trim();
                        checkcaptcha();
                    }
                }
                // In step two usernameEdit holds the nickname, so its text goes into nicknameSrtr
                // rather than phoneStr.
                if (step == 2) {//点击完成
                    nicknameSrtr = usernameEdit.getText().toString().trim();
                    passwordStr = passwordedit.getText().toString().trim();
                    register();
                }
                break;
            case R.id.getCodeBtn://获取验证码
                // The code request runs the same empty and format checks as step one of nextBtn.
                phoneStr = usernameEdit.getText().toString().trim();
                if (phoneStr == null || phoneStr.equals("")) {
                    MToast.makeShortText("请输入手机号码");
                    return;
                }
                if (phoneStr != null || !phoneStr.equals("")) {
                    if (!VerifyFormat.isMobileNO(phoneStr)) {
                        MToast.makeShortText("手机号码格式不正确");
                        return;
                    }
                    //获取验证码
                    getVerificationCode();
                }
                break;
            case R.id.showPassWordRl:
                if (passwordHidden) {
                    passwordedit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordHidden = false;
                    // Moves the cursor back to the end of the text after the transformation
                    // changes.
                    passwordedit.setSelection(passwordedit.getText().length());
                    showPassWordImg.setImageResource(R.mipmap.icon_yanjing_close);
                } else {
                    passwordedit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordHidden = true;
                    passwordedit.setSelection(passwordedit.getText().length());
                    showPassWordImg.setImageResource(R.mipmap.icon_yanjing);
                }
                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // Every response carries its body under the key "json" in the message data, and the
        // loading dialog is closed before any case is handled.
        String json = msg.getData().getString("json");
        LoadingDialog.closeLoading();
        switch (msg.what) {
            case 1000://获取 验证码
                MLogger.v("获取验证码--json--\n" + json);
                // A status of 1 from JsonUtils.getStatus means success; any other value shows the
                // server's error text.
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText(R.string.sail_go);
                    // Disables and grays getCodeBtn while the countdown runs;
                    // MCountDownTimer.onFinish restores it.
                    getCodeBtn.setClickable(false);
                    getCodeBtn.setBackgroundResource(R.drawable.btn_gray_bg);
                    getCodeBtn.setTextSize(14);
                    getCodeBtn.setTextColor(getResources().getColor(R.color.color43));
                    // Only one countdown may run, so a second success while one is active leaves
                    // the running timer untouched.
                    if (mCountDownTimer == null) {
                        mCountDownTimer = new MCountDownTimer(60);
                        mCountDownTimer.start();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1001://验证 验证码
                LoadingDialog.closeLoading();
                MLogger.v("验证 验证码--json--\n" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("验证 验证码成功");
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                        // cancel alone does not call onFinish, so onFinish is called directly to
                        // restore getCodeBtn before the field is cleared.
                        mCountDownTimer.onFinish();
                        mCountDownTimer = null;
                    }
                    // Switches to step two. The phone field becomes a plain-text nickname field,
                    // the password row replaces the code row, and nextBtn becomes a disabled
                    // finish button until the password is long enough.
                    step = 2;
                    usernameImg.setImageResource(R.mipmap.icon_nicheng);
                    usernameEdit.setHint("请输入昵称");
                    usernameEdit.setText(null);
                    usernameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                    verificationCodeRootRl.setVisibility(View.GONE);
                    passwordRl.setVisibility(View.VISIBLE);
                    nextBtn.setText("完成");
                    nextBtn.setClickable(false);
                    nextBtn.setBackgroundResource(R.drawable.btn_gray_bg);
                    stepOneImg.setImageResource(R.mipmap.icon_1);
                    stepTwoImg.setImageResource(R.mipmap.icon_2);
                } else {
                    // When the check fails, the countdown is stopped and getCodeBtn is made
                    // clickable again, so a new code can be requested.
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                        mCountDownTimer.onFinish();
                        mCountDownTimer = null;
                    }
                    getCodeBtn.setClickable(true);
                    getCodeBtn.setBackgroundResource(R.drawable.bt_red_bg);
                    getCodeBtn.setText("重新获取验证码");
                    getCodeBtn.setTextColor(getResources().getColor(R.color.white));
                    mCountDownTimer = null;
                    LoadingDialog.closeLoading();
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1002://注册账号
                LoadingDialog.closeLoading();
                MLogger.v("注册账号--json--\n" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    // The password is saved in UserState before returning to LoginActivity.
                    UserState.setUserPassword(passwordStr);
                    MToast.makeLongText(R.string.register_succeed);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    finish();
                } else {
                    LoadingDialog.closeLoading();
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
        }
    }
}
