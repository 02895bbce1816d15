package com.solnovex.wei.mframe;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.solnovex.wei.mframe.activity.GuidanceActivity;
import com.solnovex.wei.mframe.activity.MainActivity;
import com.solnovex.wei.mframe.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;

/**
 * The README's start: the app launched at WelcomeActivity under Robolectric against the back-end stand-in. On the
 * first open the splash leads to the guide, whose last page enters the app; on the next open the splash runs into
 * MainActivity. Each screen's texts are printed.
 */
public class AppStart extends AppTestCase {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppStart.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        WelcomeActivity firstOpen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        GuidanceActivity guide = next(firstOpen, GuidanceActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idleFor(500);
        print("GuidanceActivity (first open)", texts(guide));
        View enter = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.entranceAppBtn);
            if (button.getVisibility() == View.VISIBLE) {
                enter = button;
            }
        }
        enter.performClick();

        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        print("WelcomeActivity (next open)", texts(splash));
        idleFor(2500);
        MainActivity main = next(splash, MainActivity.class);
        waitFor("the first tab's lists", () -> !texts(main).isEmpty());
        idleFor(3000);
        print("MainActivity", texts(main));
    }

    private static void print(String screen, String texts) {
        System.out.println("===== " + screen + " =====");
        System.out.print(texts);
    }
}
