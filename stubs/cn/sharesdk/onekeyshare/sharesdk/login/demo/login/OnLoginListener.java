/* Stand-in for the ShareSDK demo's OnLoginListener: what a third-party login reports. */
package cn.sharesdk.onekeyshare.sharesdk.login.demo.login;

import java.util.HashMap;

public interface OnLoginListener {

    boolean onLogin(String platform, HashMap<String, Object> res);

    boolean onRegister(UserInfo info);
}
