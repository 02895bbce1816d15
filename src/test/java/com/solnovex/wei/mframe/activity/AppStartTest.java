/*
 * Drives the app's launch path in Robolectric and checks where each start lands. It covers the
 * splash screen, the first-run guide, MainActivity's bottom bar with its fragments, and the splash
 * screen's double-back exit. The open-app flag in MSharedPreferences decides the branch. Left at
 * its starting value, it sends the splash screen to the guide; after setOpenAppFlag(false) or the
 * guide's enter button, the splash screen waits out its countdown and opens MainActivity. The
 * recommend-page test compares UserState with the server's SysConfig/init answer.
 */
package com.solnovex.wei.mframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.Fragment.FindSuperFragment;
import com.solnovex.wei.mframe.Fragment.HomeSuperFragment;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.service.MSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app's start: splash, first-run guide, MainActivity and its four tabs. */
public class AppStartTest extends AppTestCase {

    @Test
    public void firstOpenShowsTheGuide() {
        // No flag is set here, so this is a first launch, and the splash screen must hand over to
        // the guide at once and close itself.
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        next(splash, GuidanceActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void afterTheGuideTheSplashLeadsToTheFourTabs() {
        // Marks the guide as already seen, so the splash screen takes the countdown branch to
        // MainActivity.
        MSharedPreferences.setOpenAppFlag(false);
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // 2500 ms lets the splash countdown run out before its started activity is read.
        idleFor(2500);
        MainActivity main = next(splash, MainActivity.class);
        ViewGroup bar = main.findViewById(R.id.ll_bottom_bar);
        assertEquals(4, bar.getChildCount());
        // The tab labels appear in bar order, one per line, so this also checks their order.
        assertTrue(texts(main).contains("首页\n发现\n关注\n我的"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomeSuperFragment.class.getName()).isVisible());

        bar.getChildAt(1).performClick();
        idleFor(100);
        assertTrue(bar.getChildAt(1).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(FindSuperFragment.class.getName()).isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag(HomeSuperFragment.class.getName()).isVisible());

        // Back on a tab other than the first returns to the first tab instead of closing
        // MainActivity.
        main.onBackPressed();
        idleFor(100);
        assertTrue(bar.getChildAt(0).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomeSuperFragment.class.getName()).isVisible());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theGuidesEnterButtonOpensTheAppAndTheGuideNeverShowsAgain() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        GuidanceActivity guide = next(splash, GuidanceActivity.class);
        ViewPager pages = guide.findViewById(R.id.viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        // Jumps to the third and last guide page without animation, so the pager's children are
        // laid out at once.
        pages.setCurrentItem(2, false);
        View enter = null;
        // Several guide pages can sit in the pager as children, each with its own enter button.
        // The assertNull makes sure exactly one button, the last page's, is visible.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View button = pages.getChildAt(i).findViewById(R.id.entranceAppBtn);
            if (button.getVisibility() == View.VISIBLE) {
                assertNull(enter);
                enter = button;
            }
        }
        enter.performClick();
        assertTrue(guide.isFinishing());
        next(guide, MainActivity.class);

        // The flag is not reset, so this second launch shows whether the enter button stored it:
        // the splash screen must now lead to MainActivity.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleFor(2500);
        next(again, MainActivity.class);
    }

    @Test
    public void theSplashStoresTheRecommendPageNumbers() {
        // The expected value comes from the same server call the splash screen makes, so the test
        // does not depend on the fixture's number.
        String total = JsonUtils.getString(call("SysConfig/init"), "data", "articleRecommendTotal");
        MSharedPreferences.setOpenAppFlag(false);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The splash screen stores the total asynchronously; after that, the first-page value must
        // hold the same total.
        waitFor("the page numbers", () -> UserState.getRecommendPage().equals(total));
        assertEquals(total, UserState.getFirstRecommendPage());
    }

    @Test
    public void twoBackPressesWithinTwoSecondsExit() {
        MSharedPreferences.setOpenAppFlag(false);
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(splash.isFinishing());
        // Presses 1000 ms apart fall inside the two-second window, so the second press finishes
        // the splash screen.
        idleFor(1000);
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(splash.isFinishing());
        // 3000 ms outlasts the countdown; a finished splash screen must not go on to start
        // MainActivity.
        idleFor(3000);
        assertNull("the countdown starts nothing after the exit", shadowOf(splash).getNextStartedActivity());
    }
}
