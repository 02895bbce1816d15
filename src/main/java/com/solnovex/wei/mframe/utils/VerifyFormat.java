/*
 * Checks a string against a precompiled mobile-number pattern, which must match the whole string.
 */
package com.solnovex.wei.mframe.utils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class VerifyFormat {

    /**
     * 大陆手机号: 11 digits starting with 1
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isMobileNO(String mobiles) {
        return MOBILE.matcher(mobiles).matches();
    }
}
