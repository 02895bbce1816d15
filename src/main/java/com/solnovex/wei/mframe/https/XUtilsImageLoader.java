/*
 * Loads network images into ImageViews through one shared xUtils BitmapUtils and can blur them
 * first. display records the blur flag in an instance field, and each new CustomBitmapLoadCallBack
 * copies that flag when it is built, so every request keeps its own setting. When a load
 * completes, the callback passes the bitmap and its copied flag to fadeInDisplay, which either
 * blurs the bitmap with FastBlurUtil or sets it unchanged.
 */
package com.solnovex.wei.mframe.https;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.utils.FastBlurUtil;

/**
 * 网络图片加载类
 */
public class XUtilsImageLoader {

    private static XUtilsImageLoader instance;

    // 定义透明颜色的Drawable
    private static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(R.color.transparent);
    private BitmapUtils bitmapUtils;
    private Context mContext;
    /**
     * Written by every display call and read only when a callback is constructed; loads that
     * finish later use the callback's copy.
     */
    boolean isGroundGlass = false;

    /**
     * The loading and failure placeholders are the same default image. RGB_565 decodes bitmaps at
     * two bytes per pixel with no alpha.
     */
    private XUtilsImageLoader(Context context) {
        this.mContext = context;
        bitmapUtils = new BitmapUtils(mContext);
        bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_touxiang_moren);
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_touxiang_moren);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    // 毛玻璃模式下先做模糊处理再显示
    private void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
        fadeInDisplay(imageView, bitmap, isGroundGlass);
    }

    private void fadeInDisplay(ImageView imageView, Bitmap bitmap, boolean groundGlass) {
        if (groundGlass) {
            imageView.setImageBitmap(FastBlurUtil.toBlur(bitmap, 5));
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * The context from the first call is kept for the life of the singleton, and contexts passed
     * later are ignored.
     */
    public static XUtilsImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new XUtilsImageLoader(context);
        }
        return instance;
    }

    public void display(ImageView imageView, String uri) {
        display(imageView, uri, false);
    }

    public void display(ImageView imageView, String uri, boolean isGroundGlass) {
        this.isGroundGlass = isGroundGlass;
        bitmapUtils.display(imageView, uri, new CustomBitmapLoadCallBack());
    }

    public class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {

        /**
         * Copied at construction because another display call may change isGroundGlass before this
         * image finishes loading.
         */
        private final boolean groundGlass = isGroundGlass;

        @Override
        public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
            fadeInDisplay(imageView, bitmap, groundGlass);
        }

        @Override
        public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {
        }

        @Override
        public void onLoading(ImageView imageView, String s, BitmapDisplayConfig bitmapDisplayConfig, long l, long l1) {
        }
    }
}
