package com.solnovex.wei.mframe.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.base.BaseActivity;
import com.solnovex.wei.mframe.view.X5WebView;

/**
 * 活动详情: shows the page of the extra "URL" (the item's "ID" comes beside it) in a web view
 * that follows links itself; the back button, or the back key once the page has no history left,
 * closes it.
 */
public class MWebViewActivity extends BaseActivity {

    private RelativeLayout backRl;
    private X5WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mweb_view);
        initView();
        initData();
        setListener();
    }

    @Override
    public void initView() {
        backRl = (RelativeLayout) findViewById(R.id.backRl);
        mWebView = (X5WebView) findViewById(R.id.mWebView);
        // Links open in this view rather than in another app.
        mWebView.setWebViewClient(new WebViewClient());
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
    }

    @Override
    public void initData() {
        mWebView.loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    public void handleMsg(Message msg) {
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRl:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
