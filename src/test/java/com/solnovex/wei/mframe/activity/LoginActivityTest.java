/*
 * Drives LoginActivity as a user would, by filling the phone and password fields and clicking its
 * buttons, then checks UserState, the stored user JSON and the My tab. loginFromMyTab and submit
 * are shared by the cases that reach the back end. refused builds a bare LoginActivity and checks
 * that the form's own checks stop it before it finishes or starts anything. The WeChat case primes
 * Wechat.setAccount with an account map before the click.
 */
package com.solnovex.wei.mframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.commen.UserState;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import cn.sharesdk.wechat.friends.Wechat;

/** Logging in from the My tab: phone and password, WeChat, and the mistakes the form checks. */
public class LoginActivityTest extends AppTestCase {

    /** A field of the user the app has stored. */
    static String user(String field) {
        // The stored user info is a JSON string; optString gives an empty string for a missing
        // field, and a string that does not parse fails the test instead of being swallowed.
        try {
            return new JSONObject(UserState.getUserInfo()).optString(field);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * For a signed-out user the nickname on the My tab is the way into the login form; next is
     * used to get the LoginActivity that click started.
     */
    private static LoginActivity loginFromMyTab(MainActivity main) {
        main.findViewById(R.id.nicknameTxt).performClick();
        return next(main, LoginActivity.class);
    }

    private static void submit(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.login_username_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.mPasswordEdit)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
    }

    @Test
    public void logInWithPhoneAndPasswordFillsTheMyTab() {
        String phone = newPhone("登录测试");
        MainActivity main = myTab();
        LoginActivity login = loginFromMyTab(main);

        submit(login, phone, PASSWORD);
        // Login ends by finishing the form, so isFinishing marks that the back end answered and
        // the user was stored.
        waitFor("login", login::isFinishing);

        assertTrue(UserState.getLoginStatus());
        assertEquals(PASSWORD, UserState.getUserPassword());
        assertEquals(phone, user("phone"));
        assertEquals("登录测试", text(main, R.id.nicknameTxt));
        // the My tab of the MainActivity the login opens asks User/getUserInfo: a new follower shows
        callAs("1", "UserFans/addUserFans", "befollowed", user("id"), "type", "1");
        // The follower is added after login, when the stored count was still 0, so a count of 1 on
        // the fourth tab of the MainActivity the login started shows that tab asked the back end
        // again.
        MainActivity opened = openTab(next(login, MainActivity.class), MainActivity.FOURTH);
        TextView fans = opened.findViewById(R.id.focusOnYouTxt);
        waitFor("the user's counts", () -> "1".equals(fans.getText().toString()));
        assertEquals("登录测试", text(opened, R.id.nicknameTxt));
    }

    /** Submits the form and checks that it stayed with the toast and sent nothing. */
    private static void refused(String phone, String password, String toast) {
        // Built directly, not from the My tab, since these cases never get past the form.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, phone, password);
        assertEquals(toast, lastToast());
        // Gives any request the click might have queued time to run, so a finish or a started
        // activity would show up in the checks below.
        idleFor(500);
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anEmptyPhoneIsRefused() {
        refused("", "secret1", "请输入手机号码");
    }

    @Test
    public void aBadPhoneFormatIsRefused() {
        // Seven digits, too short for the phone format check.
        refused("1380000", "secret1", "手机号码格式不正确");
    }

    @Test
    public void aPasswordUnderSixIsRefused() {
        // Five characters, one under the six-character minimum the toast names.
        refused("13800000001", "12345", "密码应为6-16个任意字符");
    }

    @Test
    public void aWrongPasswordShowsTheBackEndsMessage() {
        String phone = newPhone("密码错");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The phone was registered with PASSWORD, so this other password is refused by the back
        // end; unlike refused, the toast is awaited because it only arrives with the answer.
        submit(login, phone, "secret2");
        waitFor("the refusal", () -> "密码错误".equals(lastToast()));
        assertFalse(UserState.getLoginStatus());
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatLoginSignsInTheWeChatAccount() {
        Map<String, Object> account = new HashMap<>();
        // The nanoTime suffix makes the openid new on every run, so each run signs in an account
        // the back end has not seen.
        account.put("openid", "wx-" + System.nanoTime());
        account.put("nickname", "微信玩家");
        account.put("headimgurl", "http://media.example/wx.png");
        account.put("sex", "2");
        Wechat.setAccount(account);
        MainActivity main = myTab();
        LoginActivity login = loginFromMyTab(main);

        login.findViewById(R.id.weixinLoginImg).performClick();
        waitFor("WeChat login", login::isFinishing);

        assertTrue(UserState.getLoginStatus());
        // The account map gives sex "2" but the stored user has "1", so the login converts the
        // WeChat value instead of copying it.
        assertEquals("1", user("sex"));
        next(login, MainActivity.class);
        // The My tab that started the login now shows the WeChat nickname.
        assertEquals("微信玩家", text(main, R.id.nicknameTxt));
    }
}
