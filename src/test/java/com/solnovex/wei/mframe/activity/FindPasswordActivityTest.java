/*
 * Tests the forgotten-password flow started from LoginActivity. A new phone account is created
 * with an old password, a captcha is requested and read back from the test server, and a new
 * password is set. Logins are then tried with both passwords; UserState's login status must change
 * only for the new one.
 */
package com.solnovex.wei.mframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.commen.UserState;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Resetting the password from the login screen over the two https calls. */
public class FindPasswordActivityTest extends AppTestCase {

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Returns the same screen, so the new-password attempt can reuse the one opened after the
     * reset.
     */
    private static LoginActivity logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.login_username_edit, phone);
        type(login, R.id.mPasswordEdit, password);
        login.findViewById(R.id.loginBtn).performClick();
        return login;
    }

    @Test
    public void resetThePasswordThenOnlyTheNewOneLogsIn() {
        String phone = newPhone("忘记密码", "oldpass1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.findPassWordBtn).performClick();
        FindPasswordActivity find = next(login, FindPasswordActivity.class);

        type(find, R.id.usernameEdit, phone);
        find.findViewById(R.id.getCodeBtn).performClick();
        // The captcha is sent asynchronously, so the test waits until the server has one for this
        // phone.
        waitFor("the captcha", () -> server.lastCaptcha(phone) != null);
        type(find, R.id.verificationCodeEdit, server.lastCaptcha(phone));
        find.findViewById(R.id.nextBtn).performClick();
        // In the second step, the new password goes into usernameEdit and is repeated in
        // passwordedit.
        type(find, R.id.usernameEdit, "newpass1");
        type(find, R.id.passwordedit, "newpass1");
        find.findViewById(R.id.nextBtn).performClick();
        waitFor("the reset", find::isFinishing);
        assertEquals("密码重置成功", lastToast());

        // After the reset, FindPasswordActivity opens LoginActivity, and the old password is tried
        // there first.
        LoginActivity old = logIn(next(find, LoginActivity.class), phone, "oldpass1");
        waitFor("the refusal", () -> "密码错误".equals(lastToast()));
        assertFalse(UserState.getLoginStatus());
        logIn(old, phone, "newpass1");
        waitFor("login", old::isFinishing);
        assertTrue(UserState.getLoginStatus());
    }
}
