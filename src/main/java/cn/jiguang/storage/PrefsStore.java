/*
 * Reads and writes single values in one SharedPreferences file, opened in multi-process mode and
 * cached in a static field. Every accessor first rejects a null context by logging a warning and
 * then returning the default or doing nothing. Otherwise it calls ensurePrefs before using the
 * cache. Writes go through apply, while writeTo hands the cached preferences to an SPBuffer.
 */
package cn.jiguang.storage;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jiguang.android.SPBuffer;
import cn.jiguang.core.AppConfig;
import cn.jiguang.logging.Logger2;

public final class PrefsStore {
	private static final int[] XOR_KEY = { 56, 65, 34, 17, 94 };

	private static final String[] keys = { decode(""), decode(""), decode(""), decode("") };

	/**
	 * Shared by all methods and filled lazily by ensurePrefs.
	 */
	private static SharedPreferences prefs = null;

	public PrefsStore() {
	}

	// XOR-decodes a stored string with a repeating five-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			chars[i] = (char) (chars[i] ^ XOR_KEY[i % 5]);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	private static boolean checkContext(Context context) {
		if (context == null) {
			Logger2.error(keys[0], keys[3]);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Fetches the preferences on first use, and again on every call while AppConfig.appContext is
	 * null. The cached object is therefore only kept unchanged once that context has been set.
	 */
	private static void ensurePrefs(Context context) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(keys[2], Context.MODE_MULTI_PROCESS);
		} else if (AppConfig.appContext == null) {
			prefs = context.getSharedPreferences(keys[2], Context.MODE_MULTI_PROCESS);
		}
	}

	/**
	 * A null context makes this a no-op; otherwise the cached preferences are passed, together
	 * with true, to the buffer's flushTo.
	 */
	public static void writeTo(Context context, SPBuffer buffer) {
		if (!checkContext(context)) {
			Logger2.warn(keys[0], keys[1]);
			return;
		}
		ensurePrefs(context);
		buffer.flushTo(prefs, true);
	}

	/**
	 * The default comes back both for a null context and for a missing key.
	 */
	public static int getInt(Context context, String key, int def) {
		if (!checkContext(context)) {
			Logger2.warn(keys[0], keys[1]);
			return def;
		}
		ensurePrefs(context);
		return prefs.getInt(key, def);
	}

	public static long getLong(Context context, String key, long def) {
		if (!checkContext(context)) {
			Logger2.warn(keys[0], keys[1]);
			return def;
		}
		ensurePrefs(context);
		return prefs.getLong(key, def);
	}

	public static String getString(Context context, String key, String def) {
		if (!checkContext(context)) {
			Logger2.warn(keys[0], keys[1]);
			return def;
		}
		ensurePrefs(context);
		return prefs.getString(key, def);
	}

	public static boolean getBoolean(Context context, String key, boolean def) {
		if (!checkContext(context)) {
			Logger2.warn(keys[0], keys[1]);
			return def;
		}
		ensurePrefs(context);
		return prefs.getBoolean(key, def);
	}

	/**
	 * apply returns at once, and a read made right afterwards sees the new value in memory before
	 * the disk write finishes.
	 */
	public static void putInt2(Context context, String key, int value) {
		if (!checkContext(context)) {
			Logger2.warn(keys[0], keys[1]);
			return;
		}
		ensurePrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.apply();
	}

	public static void putLong2(Context context, String key, long value) {
		if (!checkContext(context)) {
			Logger2.warn(keys[0], keys[1]);
			return;
		}
		ensurePrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, value);
		editor.apply();
	}

	public static void putString2(Context context, String key, String value) {
		if (!checkContext(context)) {
			Logger2.warn(keys[0], keys[1]);
			return;
		}
		ensurePrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.apply();
	}

	public static void putBoolean2(Context context, String key, boolean value) {
		if (!checkContext(context)) {
			Logger2.warn(keys[0], keys[1]);
			return;
		}
		ensurePrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}
}
