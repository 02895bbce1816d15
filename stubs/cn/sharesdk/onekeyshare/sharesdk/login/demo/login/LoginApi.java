/*
 * Stand-in for the ShareSDK demo's LoginApi (QQ and Weibo login). Those platforms are not in this build: login
 * only logs the attempt and reports nothing to the listener.
 */
package cn.sharesdk.onekeyshare.sharesdk.login.demo.login;

import android.content.Context;
import android.util.Log;

public class LoginApi {
    private static final String TAG = "LoginApi";

    private String platform;
    private OnLoginListener loginListener;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOnLoginListener(OnLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void login(Context context) {
        Log.i(TAG, "login with " + platform + ": platform not available in this build");
    }
}
