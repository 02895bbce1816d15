package com.solnovex.wei.mframe.service;

import com.solnovex.wei.mframe.commen.ConstantValue;
import com.solnovex.wei.mframe.db.AppSharedPreferences;

/**
 * 应用级的标记存储
 */
public class MSharedPreferences {

    /**
     * 是否第一次打开APP(引导页还没看过)
     *
     * @return true until the guide has been passed
     */
    public static boolean getOpenAppFlag() {
        return AppSharedPreferences.getBoolean(ConstantValue.IS_THE_FIRST_TIME_OPEN_APP, true);
    }

    /**
     * 设置是否第一次打开APP
     *
     * @param isFirst false once the guide has been passed
     */
    public static void setOpenAppFlag(boolean isFirst) {
        AppSharedPreferences.editorPutBoolean(ConstantValue.IS_THE_FIRST_TIME_OPEN_APP, isFirst);
    }
}
