/* Stand-in for GSYVideoPlayer's OrientationUtils: turns the activity between portrait and landscape
 * for the player, on the full-screen button and, while enabled, as the device is turned. */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

public class OrientationUtils {
    private final Activity mActivity;
    private final OrientationEventListener mOrientationEventListener;
    /** 0 portrait, 1 landscape, 2 reverse landscape. */
    private int mIsLand;
    /** Set by a click: the device's turning is ignored until it matches the clicked orientation. */
    private boolean mClick;

    public OrientationUtils(Activity activity, GSYVideoPlayer gsyVideoPlayer) {
        mActivity = activity;
        mOrientationEventListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int rotation) {
                int land;
                if (rotation == ORIENTATION_UNKNOWN) {
                    return;
                } else if (rotation <= 30 || rotation >= 330) {
                    land = 0;
                } else if (rotation >= 230 && rotation <= 310) {
                    land = 1;
                } else if (rotation >= 50 && rotation <= 130) {
                    land = 2;
                } else {
                    return;
                }
                if (mClick) {
                    mClick = (land == 0) != (mIsLand == 0);
                } else {
                    setLand(land);
                }
            }
        };
    }

    private void setLand(int land) {
        if (land == mIsLand) {
            return;
        }
        mIsLand = land;
        mActivity.setRequestedOrientation(land == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            : land == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    /** Landscape from portrait, portrait from landscape. */
    public void resolveByClick() {
        mClick = true;
        setLand(mIsLand == 0 ? 1 : 0);
    }

    /** Back to portrait. */
    public void backToProtVideo() {
        if (mIsLand > 0) {
            mClick = true;
            setLand(0);
        }
    }

    /** Follow the device's turning or not. */
    public void setEnable(boolean enable) {
        if (enable) {
            mOrientationEventListener.enable();
        } else {
            mOrientationEventListener.disable();
        }
    }

    public void releaseListener() {
        mOrientationEventListener.disable();
    }
}
