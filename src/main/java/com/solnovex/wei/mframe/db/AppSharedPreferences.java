/*
 * Wraps one private SharedPreferences file, FILE_NAME, behind static helpers that read, write,
 * remove and clear string, int and boolean values. getInstance lazily opens the file through the
 * application context from AppContext and caches it in a static field, and every helper without a
 * Context parameter goes through that cache. Each write takes a fresh editor and calls commit, so
 * the value is written before the method returns. The Context overloads of remove and clear open
 * the same file by name through the given context instead of the cache.
 */
package com.solnovex.wei.mframe.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.solnovex.wei.mframe.activity.AppContext;

/**
 * SharedPreferences公共类
 */
public class AppSharedPreferences {

    //存储 UserSharedPreferences 的文件名，以 private 模式打开
    public static final String FILE_NAME = "share_data";

    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    /**
     * Called only from getInstance; the new object is discarded and only the static
     * sharedPreferences it assigns is kept.
     */
    private AppSharedPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void editorPutString(String key, String value) {
        editor = getInstance().edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void editorPutInt(String key, int value) {
        editor = getInstance().edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void editorPutBoolean(String key, boolean value) {
        editor = getInstance().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static String getString(String key, String defStr) {
        return getInstance().getString(key, defStr);
    }

    public static int getInt(String key, int defInt) {
        return getInstance().getInt(key, defInt);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getInstance().getBoolean(key, defValue);
    }

    /**
     * The first call opens the file and later calls return the same cached object, so AppContext
     * must already hold a context before any helper here runs.
     */
    public static SharedPreferences getInstance() {
        if (sharedPreferences == null) {
            new AppSharedPreferences(AppContext.getInstance().getAppContext());
        }
        return sharedPreferences;
    }

    public static void remove(String key) {
        editor = getInstance().edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * 删除指定Context的SharedPreferences中的某个键
     */
    public static void remove(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME.toString(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * 清除当前app的SharedPreferences
     */
    public static void clean() {
        // Any exception from opening or clearing is printed and swallowed, so callers never see a
        // failure.
        try {
            if (getInstance() != null) {
                getInstance().edit().clear().commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 清除指定Context的SharedPreferences内容
     */
    public static void clear(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME.toString(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }
}
