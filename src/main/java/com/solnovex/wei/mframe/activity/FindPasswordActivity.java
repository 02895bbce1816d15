/*
 * Drives a two-step password recovery screen that reuses the registration layout. In step one the
 * user enters a phone number and requests a verification code: getCodeBtn validates the number and
 * posts request 1000, and a successful reply in handleMsg locks the button behind a 60-second
 * MCountDownTimer. Pressing next checks the phone again, stores the typed code and sets step to 2.
 * Step 2 turns usernameEdit into the new-password field and shows passwordedit as its
 * confirmation. In step two, matching passwords send request 1001 with the phone, password and
 * stored code, and success returns to LoginActivity. The step field is shared by onClick and
 * EditChangedListener to decide what is validated and when next becomes clickable.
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
import com.solnovex.wei.mframe.popup.LoadingDialog;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.NetworkUtil;
import com.solnovex.wei.mframe.utils.StatusBarCompat;
import com.solnovex.wei.mframe.utils.VerifyFormat;

/**
 * 找回密码页面
 */
public class FindPasswordActivity extends BaseActivity {
    /**
     * Set in onCreate to the activity itself before initView runs; used for intents, network
     * checks and the loading dialog.
     */
    private Context mContext;

    private EditText verificationCodeEdit, passwordedit, usernameEdit;
    private RelativeLayout backBtn, passwordRl, verificationCodeRootRl, showPassWordRl;
    private TextView titleTxt;
    private Button getCodeBtn, nextBtn;
    private ImageView stepOneImg, stepTwoImg, usernameImg, verificationCodeImg;
    /**
     * Non-null only while a countdown is running; onFinish and the back and next paths reset it to
     * null, and handleMsg starts a new timer only when it is null.
     */
    private MCountDownTimer mCountDownTimer;
    /**
     * 1 while collecting phone and code, 2 while collecting and confirming the new password; read
     * by both onClick and EditChangedListener.
     */
    private int step = 1;
    /**
     * phoneStr is refreshed on every code request and on step one's next, while
     * verificationCodeStr is captured only when leaving step one, so later edits to the code field
     * are not sent.
     */
    private String mUsernameStr, passwordStr, verificationCodeStr, phoneStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step_one);
        StatusBarCompat.compat(this, 0xffff5456);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);// 设置键盘弹出不压缩背景
        mContext = this;
        initView();
        setListener();
    }

    /**
     * 初始化组件
     */
    @Override
    public void initView() {
        backBtn = (RelativeLayout) findViewById(R.id.backBtn);
        stepOneImg = (ImageView) findViewById(R.id.stepOneImg);
        stepTwoImg = (ImageView) findViewById(R.id.stepTwoImg);
        usernameImg = (ImageView) findViewById(R.id.usernameImg);

        usernameEdit = (EditText) findViewById(R.id.usernameEdit);
        passwordedit = (EditText) findViewById(R.id.passwordedit);
        showPassWordRl = (RelativeLayout) findViewById(R.id.showPassWordRl);
        verificationCodeEdit = (EditText) findViewById(R.id.verificationCodeEdit);
        verificationCodeImg = (ImageView) findViewById(R.id.verificationCodeImg);
        getCodeBtn = (Button) findViewById(R.id.getCodeBtn);

        verificationCodeRootRl = (RelativeLayout) findViewById(R.id.verificationCodeRootRl);
        passwordRl = (RelativeLayout) findViewById(R.id.passwordRl);
        nextBtn = (Button) findViewById(R.id.nextBtn);
        // Next starts disabled and is enabled only by EditChangedListener once enough text is
        // typed.
        nextBtn.setClickable(false);
        titleTxt = (TextView) findViewById(R.id.titleTxt);
        titleTxt.setText("找回密码");
        // The password visibility toggle from the shared layout is hidden on this screen.
        showPassWordRl.setVisibility(View.GONE);
    }

    /**
     * 设置监听
     */
    @Override
    public void setListener() {
        // Only these two fields are watched, so usernameEdit never changes nextBtn; in step one
        // the code length and in step two the confirmation length decide whether next is enabled.
        verificationCodeEdit.addTextChangedListener(new EditChangedListener());
        passwordedit.addTextChangedListener(new EditChangedListener());
        nextBtn.setOnClickListener(this);
        // setOnClickListener makes a view clickable again, so the disabled state from initView has
        // to be reapplied after attaching the listener.
        nextBtn.setClickable(false);
        backBtn.setOnClickListener(this);
        getCodeBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                // Cancel the running countdown so its ticks stop touching getCodeBtn once the
                // activity is finished.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
                break;
            /**
             * 完成或填写密码下一步
             */
            case R.id.nextBtn:
                if (step == 1) {
                    phoneStr = usernameEdit.getText().toString().trim();
                    if (phoneStr == null || phoneStr.equals("")) {
                        MToast.makeShortText("请输入手机号码");
                        break;
                    }
                    if (phoneStr != null || !phoneStr.equals("")) {
                        // A number VerifyFormat.isMobileNO rejects leaves the switch through
                        // break, so step stays at 1.
                        if (!VerifyFormat.isMobileNO(phoneStr)) {
                            MToast.makeShortText("手机号码格式不正确");
                            break;
                        }
                    }
                    // The code is read but not checked here; this is the value later posted as
                    // captcha by resetPassword.
                    verificationCodeStr = verificationCodeEdit.getText().toString().trim();
                    step = 2;
                    usernameImg.setImageResource(R.mipmap.icon_mima);
                    usernameEdit.setHint("6到20个字符,区分大小写");
                    // usernameEdit becomes the new-password field: cleared, given a password hint
                    // and masked input type, while the phone number survives in phoneStr.
                    usernameEdit.setText(null);
                    usernameEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                    verificationCodeRootRl.setVisibility(View.GONE);
                    passwordRl.setVisibility(View.VISIBLE);
                    passwordedit.setHint("请再次确认");
                    nextBtn.setText("完成");

                    // Next is disabled again because in step two the confirmation field must
                    // exceed five characters before the watcher re-enables it.
                    nextBtn.setClickable(false);
                    nextBtn.setBackgroundResource(R.drawable.btn_gray_bg);

                    stepOneImg.setImageResource(R.mipmap.icon_1);
                    stepTwoImg.setImageResource(R.mipmap.icon_2);

                    // Cancelling and then calling onFinish directly restores getCodeBtn's enabled
                    // red style and text and clears the field, since CountDownTimer.cancel alone
                    // does not invoke onFinish.
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                        mCountDownTimer.onFinish();
                        mCountDownTimer = null;
                    }

                    break;
                }
                // Step two: the confirmation must be non-empty and equal, after trimming, to the
                // password typed in usernameEdit; for example "abc123" and " abc123 " match.
                if (step == 2) {
                    passwordStr = passwordedit.getText().toString().trim();
                    if (passwordStr == null || passwordStr.equals("")) {
                        MToast.makeShortText("请输入密码");
                        break;
                    }
                    if (!usernameEdit.getText().toString().trim().equals(passwordedit.getText().toString().trim())) {
                        MToast.makeShortText("两次密码不一致");
                        break;
                    }
                    resetPassword();
                    break;
                }
                break;
            // The same phone checks as step one run here on their own, so a code can be requested
            // before pressing next; the request goes out only if both checks pass.
            case R.id.getCodeBtn:
                phoneStr = usernameEdit.getText().toString().trim();
                if (phoneStr == null || phoneStr.equals("")) {
                    MToast.makeShortText("请输入手机号码");
                    break;
                }
                if (phoneStr != null || !phoneStr.equals("")) {
                    if (!VerifyFormat.isMobileNO(phoneStr)) {
                        MToast.makeShortText("手机号码格式不正确");
                        break;
                    }
                }
                getVerificationCode();
                break;
        }
    }

    /**
     * 填入内容判断下一步按钮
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
            // Enabling depends only on length: in step one more than 3 characters (a 4-character
            // code enables next), in step two more than 5 (6 characters, the hint's minimum). Both
            // watched fields share this logic, so whichever field changed last decides the button
            // state.
            if (step == 1) {
                if (s.length() > 3) {
                    nextBtn.setClickable(true);
                    nextBtn.setBackgroundResource(R.drawable.bt_red_bg);
                } else {
                    nextBtn.setClickable(false);
                    nextBtn.setBackgroundResource(R.drawable.btn_gray_bg);
                }
            }
            if (step == 2) {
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
     * 重置密码
     */
    private void resetPassword() {
        // Offline, only a toast is shown; otherwise the loading dialog stays up until handleMsg
        // closes it, and the reply arrives there under code 1001.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("phone", phoneStr);
            params.addBodyParameter("password", passwordStr);
            params.addBodyParameter("captcha", verificationCodeStr);
            getData(1001, "https://app.service.example/Login/forGetPwd", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // Offline, only a toast is shown; otherwise the reply arrives in handleMsg under code 1000
        // and the loading dialog is closed there.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            phoneStr = usernameEdit.getText().toString().trim();
            RequestParams params = new RequestParams();
            params.addBodyParameter("phone", phoneStr);
            params.addBodyParameter("type", "2");
            getData(1000, "https://app.service.example/Login/sendCaptcha", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 子线程加载完数据后回主线程处理返回的msg 多个接口线程
     */
    @Override
    public void handleMsg(Message msg) {
        // The response body comes under the "json" key and the request code in what; the dialog is
        // closed before the switch so it disappears for every reply, success or not.
        String data = msg.getData().getString("json");
        LoadingDialog.closeLoading();
        switch (msg.what) {
            case 1000: // 获取验证码
                MLogger.v("获取验证码--json--" + data);
                // A JsonUtils.getStatus value of 1 counts as success; any other value shows the
                // server's error text and leaves the button untouched.
                if (JsonUtils.getStatus(data) == 1) {
                    /**
                     * 倒计时
                     * 按钮样式
                     */
                    MToast.makeLongText(R.string.sail_go);
                    getCodeBtn.setClickable(false);
                    getCodeBtn.setBackgroundResource(R.drawable.btn_gray_bg);
                    getCodeBtn.setTextSize(14);
                    getCodeBtn.setTextColor(getResources().getColor(R.color.color43));

                    // Only one timer at a time: a success reply while a countdown is running keeps
                    // the existing one instead of restarting it.
                    if (mCountDownTimer == null) {
                        mCountDownTimer = new MCountDownTimer(60);
                        mCountDownTimer.start();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(data));
                }
                break;
            case 1001://重置密码
                MLogger.v("找回密码--json--" + data);
                if (JsonUtils.getStatus(data) == 1) {
                    MToast.makeLongText("密码重置成功");
                    startActivity(new Intent(mContext, LoginActivity.class));
                    finish();
                } else {
                    MToast.makeLongText(JsonUtils.getError(data));
                }
                break;
        }
    }

    /**
     * Counts down in whole seconds and drives getCodeBtn's label and enabled state after a code
     * request; as an inner class it writes the activity's mCountDownTimer field directly.
     */
    public class MCountDownTimer extends CountDownTimer {

        /**
         * @param time 倒计时：单位-秒
         */
        public MCountDownTimer(long time) {
            // Converts seconds to milliseconds with a one-second tick interval: 60 gives a 60000
            // ms run ticking about every 1000 ms.
            super(time * 1000, 1000);
        }

        /**
         * 倒计时完成 执行事件
         * 1.重置时间
         * 2.按钮样式
         */
        @Override
        public void onFinish() {
            getCodeBtn.setClickable(true);
            getCodeBtn.setBackgroundResource(R.drawable.bt_red_bg);
            getCodeBtn.setTextColor(getResources().getColor(R.color.white));
            getCodeBtn.setText("重新获取验证码");
            // Clearing the field lets the next successful code request create a fresh timer.
            mCountDownTimer = null;
        }

        /**
         * 显示剩余时间
         *
         * @param millisUntilFinished 倒计时：单位-毫秒
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, so 45300 ms shows as 45.
            getCodeBtn.setText((millisUntilFinished / 1000) + "秒后重新获取");
        }
    }
}
