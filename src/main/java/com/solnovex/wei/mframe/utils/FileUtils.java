package com.solnovex.wei.mframe.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.solnovex.wei.mframe.activity.AppContext;

import java.io.File;

/**
 * 文件与应用信息
 */
public class FileUtils {

    /**
     * 应用的版本名 (the manifest's versionName), "" when it cannot be read
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 图片缓存目录 (the app's external cache folder), ending with a separator
     */
    public static String getImageCachePath() {
        return AppContext.getInstance().getAppContext().getExternalCacheDir().getPath() + File.separator;
    }
}
