/*
 * Hands out sequence numbers from 0 to 32766 and persists the last one in private
 * SharedPreferences, so the count continues across runs. init must run first to attach the
 * preferences. Until then, each call starts from a fresh random seed and saves nothing.
 */
package cn.jiguang.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public final class SequenceIdStore
{
	private static SharedPreferences prefs;
	private static final int[] XOR_KEY = { 59, 31, 39, 17, 110 };
	private static final String[] keys = { decode(""), decode("") };

	// XOR-decodes a stored string with a repeating five-value key
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		int i = 0;
		do
		{
			chars[i] = (char) (chars[i] ^ XOR_KEY[i % 5]);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	/**
	 * A stored -1 or a missing entry counts as no value, so a random seed below 32767 is advanced
	 * and saved instead.
	 */
	public static synchronized long nextSequenceId()
	{
		long seq = -1L;
		if (prefs != null)
		{
			seq = prefs.getLong(keys[0], -1L);
			if (seq != -1L)
			{
				seq = advanceSequence(seq);
				String str = keys[0];
				prefs.edit().putLong(str, seq).commit();
			}
		}
		if (seq != -1L)
			return seq;
		int base = Math.abs(new Random().nextInt(32767));
		seq = advanceSequence(base);
		if (null != prefs)
		{
			String str = keys[0];
			prefs.edit().putLong(str, seq).commit();
		}
		return seq;
	}

	private static long advanceSequence(long base)
	{
		// Even values step by 1 and odd values by 2, then wrap: 4 gives 5, 5 gives 7, and 32765
		// gives 32767, which wraps to 0.
		return ((base % 2L == 0L) ?  base + 1L :  base + 2L) % 32767L;
	}

	public static void init(Context context)
	{
		if (prefs == null)
			prefs = context.getSharedPreferences(keys[1], Context.MODE_PRIVATE);
	}
}
