/*
 * One tap-feedback animation that briefly enlarges a view and then returns it to size.
 */
package com.solnovex.wei.mframe.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 点击动画
 */
public class AnimationTools {

    /**
     * 放大后还原 (e.g. the collect icon when tapped)
     */
    public static void scale(View view) {
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        // With one reverse repeat the view goes from 1.0 to 1.5 in 200 ms, then back to 1.0 in
        // another 200 ms, 400 ms in all.
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
