/*
 * Walks registration on RegisterActivity. A captcha is requested for a phone, the getCode button
 * counts down, and the typed code is checked against the value read from server.lastCaptcha. The
 * nickname and password step then happens on the same screen, and the new account is finally used
 * to log in. freshPhone gives each run its own number, so a phone registered earlier does not
 * trigger the taken-phone refusal that the last test expects for a known number.
 */
package com.solnovex.wei.mframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.commen.UserState;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Registering from the login screen: captcha with its countdown, check, then the new account. */
public class RegisterActivityTest extends AppTestCase {

    private static String freshPhone() {
        // nanoTime / 1000 is in microseconds, and % 100_000_000 keeps eight digits, which %08d
        // pads with zeros. A remainder of 4521, for example, gives "13700004521", eleven
        // characters in all.
        return String.format("137%08d", System.nanoTime() / 1000 % 100_000_000L);
    }

    private static void type(RegisterActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Builds the register screen directly rather than through login, then asks for a captcha for
     * the phone.
     */
    private static RegisterActivity askForCaptcha(String phone) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.usernameEdit, phone);
        register.findViewById(R.id.getCodeBtn).performClick();
        return register;
    }

    @Test
    public void registerWithACaptchaThenLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.registerText).performClick();
        // next returns the RegisterActivity that the login screen's register link started.
        RegisterActivity register = next(login, RegisterActivity.class);
        String phone = freshPhone();
        type(register, R.id.usernameEdit, phone);
        register.findViewById(R.id.getCodeBtn).performClick();
        // The request is asynchronous, so the test waits until the backend holds a code for this
        // phone.
        waitFor("the captcha", () -> server.lastCaptcha(phone) != null);
        waitFor("the countdown", () -> "验证码已发送，请注意查收".equals(lastToast()));
        Button getCode = register.findViewById(R.id.getCodeBtn);
        // After one second of clock time the button shows the countdown, whose text ends with the
        // seconds-before-retry suffix.
        idleFor(1000);
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));

        type(register, R.id.verificationCodeEdit, server.lastCaptcha(phone));
        register.findViewById(R.id.nextBtn).performClick();
        // Step two happens on the same activity: nextBtn is relabelled, and usernameEdit is reused
        // below for the nickname.
        waitFor("step two", () -> "完成".equals(((Button) register.findViewById(R.id.nextBtn)).getText().toString()));
        type(register, R.id.usernameEdit, "新玩家");
        type(register, R.id.passwordedit, "secret1");
        register.findViewById(R.id.nextBtn).performClick();
        // Finishing the screen is the sign that registration succeeded.
        waitFor("registration", register::isFinishing);
        assertEquals("注册成功", lastToast());

        // On success the register screen starts LoginActivity, where the phone and password just
        // chosen are used.
        LoginActivity again = next(register, LoginActivity.class);
        ((EditText) again.findViewById(R.id.login_username_edit)).setText(phone);
        ((EditText) again.findViewById(R.id.mPasswordEdit)).setText("secret1");
        again.findViewById(R.id.loginBtn).performClick();
        waitFor("login", again::isFinishing);
        assertTrue(UserState.getLoginStatus());
        // The nickname read back from the stored user info is the one typed in step two.
        assertEquals("新玩家", LoginActivityTest.user("nickname"));
    }

    @Test
    public void theCountdownEndsAfterAMinute() {
        RegisterActivity register = askForCaptcha(freshPhone());
        waitFor("the captcha sent", () -> "验证码已发送，请注意查收".equals(lastToast()));
        // Sixty-one seconds covers the full one-minute countdown with a second to spare, after
        // which the button shows its retry label.
        idleFor(61_000);
        assertEquals("重新获取验证码", ((Button) register.findViewById(R.id.getCodeBtn)).getText().toString());
    }

    @Test
    public void aWrongCaptchaStaysOnStepOne() {
        String phone = freshPhone();
        RegisterActivity register = askForCaptcha(phone);
        waitFor("the captcha", () -> server.lastCaptcha(phone) != null);
        // Prefixing "x" makes sure the typed code differs from the one that was issued.
        type(register, R.id.verificationCodeEdit, "x" + server.lastCaptcha(phone));
        register.findViewById(R.id.nextBtn).performClick();
        waitFor("the refusal", () -> "验证码错误".equals(lastToast()));
        // The button still carries its step-one label and the screen stays open, so the wrong code
        // did not advance the flow.
        assertEquals("下一步", ((Button) register.findViewById(R.id.nextBtn)).getText().toString());
        assertFalse(register.isFinishing());
    }

    @Test
    public void aTakenPhoneGetsNoCaptcha() {
        // This phone is already registered in the backend data, so no captcha is sent.
        RegisterActivity register = askForCaptcha("13800000002");
        waitFor("the refusal", () -> "该手机号已注册".equals(lastToast()));
        // The button keeps its initial label, which means no countdown started.
        assertEquals("获取验证码", ((Button) register.findViewById(R.id.getCodeBtn)).getText().toString());
    }
}
