/*
 * Screen for editing a signature text. initView loads the current value from the "signature" extra
 * into the edit field and toggles the soft keyboard. The back row, the hardware back key and the
 * submit button each return the text as the "signatureStr" extra with result code 4. onCreate runs
 * initView before setListener because the listeners attach to views that initView looks up. The
 * literal "个性签名" acts as a placeholder: it is not copied into the field, and back navigation
 * returns it when the text is blank.
 */
package com.solnovex.wei.mframe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.base.BaseActivity;
import com.solnovex.wei.mframe.popup.CommentFun;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.utils.StatusBarCompat;

public class SignatureActivity extends BaseActivity {
	private Activity mContext;

	private EditText feedbackEdit;
	private String feedbackStr;
	private RelativeLayout backRl;
	private Button nextBtn;

	@Override
	public void handleMsg(Message msg) {

	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		this.mContext = SignatureActivity.this;

		// The caller must supply this extra; if it is missing, signature is null and the equals
		// call below throws.
		String signature = getIntent().getStringExtra("signature");

		backRl = (RelativeLayout) findViewById(R.id.backRl);
		nextBtn = (Button) findViewById(R.id.nextBtn);
		feedbackEdit = (EditText) findViewById(R.id.feedbackEdit);
		feedbackEdit.setFocusable(true);
		InputMethodManager imm = (InputMethodManager) getSystemService(mContext.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		if (!signature.equals("个性签名")) {
			feedbackEdit.setText(signature);
			// Moving the cursor to the end lets the user keep typing after the existing text.
			feedbackEdit.setSelection(signature.length()); // 将光标移至文字末尾
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backRl:
			CommentFun.hideSoftMethod(mContext, nextBtn);

			feedbackStr = feedbackEdit.getText().toString();
			// Whitespace-only text counts as empty here, so leaving returns the placeholder
			// instead of blanks.
			if (feedbackStr.trim().equals("")) {
				feedbackStr = "个性签名";
			}

			Intent backIntent = new Intent();
			backIntent.putExtra("signatureStr", feedbackStr);
			setResult(4, backIntent);
			finish();
			break;

		case R.id.nextBtn:
			feedbackStr = feedbackEdit.getText().toString();
			// This check does not trim, so on submit "  " is accepted and returned as is, while
			// only an empty string shows the prompt.
			if ((!feedbackStr.equals("")) && feedbackStr != null) {

				CommentFun.hideSoftMethod(mContext, nextBtn);
				MToast.makeLongText("提交成功");

				Intent nextIntent = new Intent();
				nextIntent.putExtra("signatureStr", feedbackStr);
				setResult(4, nextIntent);
				finish();
			} else {
				MToast.makeLongText("请输入您的个性签名");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signature);
		StatusBarCompat.compat(this, 0xFFFF5456);
		initView();
		setListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommentFun.hideSoftMethod(mContext, nextBtn);

			feedbackStr = feedbackEdit.getText().toString();
			if (feedbackStr.trim().equals("")) {
				feedbackStr = "个性签名";
			}
			
			Intent backIntent = new Intent();
			backIntent.putExtra("signatureStr", feedbackStr);
			setResult(4, backIntent);
			finish();
		}

		// Returning false leaves the key unconsumed; for the back key the result has already been
		// set and finish called.
		return false;
	}

	@Override
	public void setListener() {
		backRl.setOnClickListener(this);
		nextBtn.setOnClickListener(this);

	}

}
