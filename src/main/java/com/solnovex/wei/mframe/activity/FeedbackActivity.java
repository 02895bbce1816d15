/*
 * Collects a feedback message and a contact string, checks on submit that both are non-empty, and
 * POSTs them with request code 1000; handleMsg then reads the "json" response. A success toasts,
 * hides the keyboard and closes the screen, while an error shows the server message and keeps the
 * input. The soft keyboard is forced open in initView and hidden again on submit, on success and
 * on every exit path.
 */
package com.solnovex.wei.mframe.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.mylogger.MLogger;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.base.BaseActivity;
import com.solnovex.wei.mframe.popup.CommentFun;
import com.solnovex.wei.mframe.popup.LoadingDialog;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.NetworkUtil;
import com.solnovex.wei.mframe.utils.StatusBarCompat;

/**
 * 反馈意见
 */
public class FeedbackActivity extends BaseActivity {
    private EditText feedbackEdit, contactEdit;
    private Button nextBtn;
    private RelativeLayout backRl;
    private Activity mContext;
    /**
     * Hold the text read from the two fields at the moment the submit button is tapped; feedBack
     * sends these values.
     */
    private String feedbackStr, contactEditStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        StatusBarCompat.compat(this, 0xFFFF5456);
        initView();
        setListener();
    }

    @Override
    public void initView() {
        mContext = this;
        backRl = (RelativeLayout) findViewById(R.id.backRl);
        nextBtn = (Button) findViewById(R.id.nextBtn);
        feedbackEdit = (EditText) findViewById(R.id.feedbackEdit);
        contactEdit = (EditText) findViewById(R.id.contactEdit);
        feedbackEdit.setFocusable(true);
        InputMethodManager ims = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard when the screen appears, which is why each exit path
        // calls hideSoftMethod.
        ims.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);//显示输入法
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
    }

    //反馈意见
    private void feedBack() {
        if (NetworkUtil.isNetwork(mContext)) {
            // The keyboard is hidden before the loading dialog is shown; without a network, only a
            // toast appears and the keyboard stays open.
            CommentFun.hideSoftMethod(mContext,nextBtn);
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("content", feedbackStr);
            params.addBodyParameter("contact", contactEditStr);
            getData(1000, "http://api.example/User/feedBack", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        switch (msg.what) {
            case 1000:
                // The loading dialog opened in feedBack is closed first, whatever the status.
                LoadingDialog.closeLoading();
                MLogger.v("意见反馈--json--", json);
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("提交成功");
                    CommentFun.hideSoftMethod(mContext, nextBtn);
                    finish();
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRl:
                CommentFun.hideSoftMethod(mContext, nextBtn);
                finish();
                break;
            case R.id.nextBtn:
                feedbackStr = feedbackEdit.getText().toString();
                contactEditStr = contactEdit.getText().toString();
                // An empty feedback is checked before an empty contact, so only the first missing
                // field is reported.
                if (feedbackStr.equals("") || feedbackStr == null) {
                    MToast.makeLongText("请输入您宝贵的意见和建议");
                } else if (contactEditStr.equals("") || contactEditStr == null) {
                    MToast.makeLongText("请输入您的联系方式");
                } else {
                    feedBack();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back hides the keyboard and finishes, and false is returned for every key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            CommentFun.hideSoftMethod(mContext, nextBtn);
            finish();
        }
        return false;
    }
}
