/*
 * Glide module that replaces Glide's default disk cache with one in the app's internal cache
 * directory, using GlideCatchConfig's folder name and a limit of 1000 * 1024 * 1000 =
 * 1,024,000,000 bytes. registerComponents adds nothing.
 */
package com.solnovex.wei.mframe.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide加载本地缓存图片
 */
public class GlideConfiguration implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 应用程序缓存文件夹中定义一个磁盘缓存
        builder.setDiskCache(
                new InternalCacheDiskCacheFactory(
                        context,
                        GlideCatchConfig.GLIDE_CARCH_DIR,
                        GlideCatchConfig.GLIDE_CATCH_SIZE));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
