package com.solnovex.wei.mframe.glide;

/**
 * Glide加载本地缓存图片
 */
public class GlideCatchConfig {

    /**
     * 本地缓存目录名
     */
    public static final String GLIDE_CARCH_DIR = "houwan_image_catch";
    /**
     * 缓存大小，约1G
     */
    public static final int GLIDE_CATCH_SIZE = 1000 * 1024 * 1000;


}
