/* Stand-in for the ShareSDK demo's UserInfo: the profile handed to OnLoginListener.onRegister. */
package cn.sharesdk.onekeyshare.sharesdk.login.demo.login;

public class UserInfo {
}
