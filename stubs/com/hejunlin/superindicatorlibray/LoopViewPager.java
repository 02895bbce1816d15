/* Stand-in for superindicatorlibray's LoopViewPager: a ViewPager that, when set to loop, turns to the
 * next picture every few seconds, after the last back to the first. */
package com.hejunlin.superindicatorlibray;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LoopViewPager extends ViewPager {
    private static final long LOOP_INTERVAL_MS = 3000;

    private final Runnable mNextPicture = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 0) {
                setCurrentItem((getCurrentItem() + 1) % count);
            }
            postDelayed(this, LOOP_INTERVAL_MS);
        }
    };

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLooperPic(boolean looperPic) {
        removeCallbacks(mNextPicture);
        if (looperPic) {
            postDelayed(mNextPicture, LOOP_INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNextPicture);
        super.onDetachedFromWindow();
    }
}
