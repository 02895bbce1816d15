package com.solnovex.wei.mframe.glide;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.solnovex.wei.mframe.activity.AppContext;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Glide 磁盘缓存的大小与清除, in the folder GlideConfiguration gives it
 * (cache dir / GlideCatchConfig.GLIDE_CARCH_DIR).
 */
public class GlideCatchUtil {

    private static GlideCatchUtil instance;

    public static GlideCatchUtil getInstance() {
        if (instance == null) {
            instance = new GlideCatchUtil();
        }
        return instance;
    }

    /**
     * 缓存大小, e.g. "0KB", "12.5KB", "3.2MB"
     */
    public String getCacheSize() {
        Context context = AppContext.getInstance().getAppContext();
        return formatSize(folderSize(new File(context.getCacheDir(), GlideCatchConfig.GLIDE_CARCH_DIR)));
    }

    /**
     * 清除磁盘缓存. Glide clears its disk cache only off the main thread, so from the main thread
     * this starts a worker that does it.
     *
     * @return true when the clearing has been done or started
     */
    public boolean clearCacheDiskSelf() {
        final Context context = AppContext.getInstance().getAppContext();
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private long folderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File child : files) {
            size += folderSize(child);
        }
        return size;
    }

    private String formatSize(long bytes) {
        DecimalFormat format = new DecimalFormat("#.##");
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            return format.format(kb) + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return format.format(mb) + "MB";
        }
        return format.format(mb / 1024) + "GB";
    }
}
