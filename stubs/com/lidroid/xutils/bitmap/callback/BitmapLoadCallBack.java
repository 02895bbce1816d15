/* Stand-in for xUtils 2's BitmapLoadCallBack: BitmapUtils.display reports to it on the main thread. */
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public abstract class BitmapLoadCallBack<T extends View> {

    /** The image was loaded and decoded. */
    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap,
                                         BitmapDisplayConfig config, BitmapLoadFrom from);

    /** Loading or decoding failed; drawable is the configured failure image (or null). */
    public abstract void onLoadFailed(T container, String uri, Drawable drawable);

    /** Download progress; this stand-in reports none, so it is never called. */
    public void onLoading(T container, String uri, BitmapDisplayConfig config, long total, long current) {
    }
}
