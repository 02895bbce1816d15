package com.solnovex.wei.mframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.Fragment.FindSuperFragment;
import com.solnovex.wei.mframe.Fragment.HomeSuperFragment;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.service.MSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app's start: splash, first-run guide, MainActivity and its four tabs. */
public class AppStartTest extends AppTestCase {

    @Test
    public void firstOpenShowsTheGuide() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        next(splash, GuidanceActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void afterTheGuideTheSplashLeadsToTheFourTabs() {
        MSharedPreferences.setOpenAppFlag(false);
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleFor(2500);
        MainActivity main = next(splash, MainActivity.class);
        ViewGroup bar = main.findViewById(R.id.ll_bottom_bar);
        assertEquals(4, bar.getChildCount());
        assertTrue(texts(main).contains("首页\n发现\n关注\n我的"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomeSuperFragment.class.getName()).isVisible());

        bar.getChildAt(1).performClick();
        idleFor(100);
        assertTrue(bar.getChildAt(1).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(FindSuperFragment.class.getName()).isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag(HomeSuperFragment.class.getName()).isVisible());

        main.onBackPressed();
        idleFor(100);
        assertTrue(bar.getChildAt(0).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomeSuperFragment.class.getName()).isVisible());
        assertFalse(main.isFinishing());
    }
}
