/*
 * Checks SettingActivity, opened either directly or from the My tab through settingRl via
 * settingsOf. The cache test writes a 3 KB file into Glide's disk cache folder and expects both
 * the size label and the file to go. The version test sets the package's versionName through the
 * package manager shadow. The logout test confirms through a popup, then checks UserState and the
 * My tab that stays behind.
 */
package com.solnovex.wei.mframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.glide.GlideCatchConfig;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The settings screen from the My tab: cache, version, feedback and logging out. */
public class SettingActivityTest extends AppTestCase {

    private static SettingActivity settingsOf(MainActivity main) {
        main.findViewById(R.id.settingRl).performClick();
        return next(main, SettingActivity.class);
    }

    /**
     * Glide keeps its instance and its disk cache for the JVM, and earlier tests' loads may still ask for it: this
     * test's cache folder is new, so it gets a Glide of its own, made under Glide's lock.
     */
    private static void freshGlide() {
        synchronized (Glide.class) {
            ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
            // Clearing this static field keeps the next Glide from reusing the disk cache it built
            // over the earlier folder.
            ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
            // Glide.get then builds a new instance over this test's cache folder.
            Glide.get(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void theCacheIsShownAndCleared() throws IOException {
        freshGlide();
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), GlideCatchConfig.GLIDE_CARCH_DIR);
        cache.mkdirs();
        // 3 * 1024 = 3072 bytes, which the screen shows as "3KB".
        Files.write(new File(cache, "image.0").toPath(), new byte[3 * 1024]);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("3KB", text(settings, R.id.cacheSizeTxt));

        // Clicking this row clears the cache. The label drops to 0KB at once, while the file's
        // deletion is waited for because it finishes later.
        settings.findViewById(R.id.messageNotifySetRL).performClick();
        assertEquals("0KB", text(settings, R.id.cacheSizeTxt));
        waitFor("the cache cleared", () -> !new File(cache, "image.0").exists());
    }

    @Test
    public void theVersionIsShownAndFeedbackOpens() {
        // The package info is changed before the screen is built, so the screen reads 2.3.4 when
        // it fills its version label.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "2.3.4";
        newUser("版本");
        SettingActivity settings = settingsOf(myTab());
        // The label is "V " followed by the versionName.
        assertEquals("V 2.3.4", text(settings, R.id.versionsTxt));

        settings.findViewById(R.id.feedbackRl).performClick();
        // next fetches the FeedbackActivity that the click started; its being there is all this
        // step checks.
        next(settings, FeedbackActivity.class);
    }

    @Test
    public void logOutClearsTheUserAndTheMyTab() {
        newUser("退出者");
        MainActivity main = myTab();
        // Waiting for the nickname first makes the later not-logged-in label prove that logout
        // changed the tab.
        waitFor("the My tab filled", () -> "退出者".equals(text(main, R.id.nicknameTxt)));
        SettingActivity settings = settingsOf(main);

        settings.findViewById(R.id.logoutRl).performClick();
        // Logging out first shows a confirmation popup, which is read back as the application's
        // latest popup window.
        PopupWindow hint = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(hint.isShowing());
        hint.getContentView().findViewById(R.id.affirmRl).performClick();
        waitFor("logout", settings::isFinishing);

        assertFalse(hint.isShowing());
        assertFalse(UserState.getLoginStatus());
        // Both the stored user info and the password are reset to empty strings.
        assertEquals("", UserState.getUserInfo());
        assertEquals("", UserState.getUserPassword());
        assertEquals("未登录", text(main, R.id.nicknameTxt));
        // The huiwanpiaoTxt count falls back to "0" once logged out.
        assertEquals("0", text(main, R.id.huiwanpiaoTxt));
        next(settings, LoginActivity.class);
    }
}
