/* Stand-in for Tencent X5's com.tencent.smtt.sdk.WebViewClient: the page callbacks that
 * com.tencent.smtt.sdk.WebView hands on from its android.webkit.WebView. */
package com.tencent.smtt.sdk;

public class WebViewClient {

    /** False lets the web view load the URL itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
