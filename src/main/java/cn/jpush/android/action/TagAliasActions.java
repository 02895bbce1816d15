/*
 * Validates tag and alias requests and turns them into server requests, reporting failures back
 * either through a broadcast or through a caller callback. setTagsAndAlias is the caller-facing
 * entry: it checks the push state, stores the callback under a fresh request id and forwards the
 * request to ServiceInterface. processRequest handles a request bundle carrying that id: it
 * rate-limits, validates, joins the tags and checks their size, then builds a JSON payload for the
 * RequestSender. Failures here are reported as a broadcast carrying an error code and the id. All
 * text used for log tags, messages, keys and the intent action comes from a table decoded once at
 * class load.
 */
package cn.jpush.android.action;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.PushAction;
import cn.jpush.android.api.ErrorCode;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.android.api.TagAliasCallbackInfo;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.service.TagAliasManager;
import cn.jpush.android.util.IntentSender;
import cn.jpush.android.util.JLogger;
import cn.jpush.android.util.TagAliasValidator;
import cn.jpush.proto.TagAliasRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public final class TagAliasActions {

	/**
	 * Decoded text table filled by the static initializer; index 2 is the log tag throughout, and
	 * indices 19 and 11 serve both as bundle keys and JSON field names.
	 */
	private static final String[] strings;
	/**
	 * Times of accepted requests, oldest at the head, trimmed so that no more than ten are kept.
	 */
	private static ConcurrentLinkedQueue<Long> recentRequestTimes = new ConcurrentLinkedQueue<>();

	/**
	 * Returns null for null and the same instance for an empty set; otherwise a new
	 * insertion-ordered set of the valid tags, with invalid ones logged and dropped.
	 */
	public static Set<String> filterTags(Set<String> set) {
		if (set == null) {
			return null;
		}
		if (set.isEmpty()) {
			return set;
		}
		Set<String> set2 = new LinkedHashSet();
		int i = 0;
		for (String str : set) {
			if (TextUtils.isEmpty(str) || !TagAliasValidator.isValidTag(str)) {
				JLogger.internalWarn(strings[2], strings[1] + str);
			} else {
				set2.add(str);
				i++;
				// The count covers only kept tags, so the loop stops right after the 1000th valid
				// tag is added.
				if (i >= 1000) {
					JLogger.warn(strings[2], strings[0]);
					break;
				}
			}
		}
		return set2;
	}

	/**
	 * Does nothing when there is no info or no callback, so callers can pass info unchecked.
	 */
	private static void invokeCallback(int i, TagAliasCallbackInfo info) {
		if (info != null && info.callback != null) {
			TagAliasCallback tagAliasCallback = info.callback;
			String str = info.alias;
			Set set = info.tags;
			tagAliasCallback.gotResult(i, str, set);
		}
	}

	/**
	 * Broadcasts the result code and request id under the shared category; any failure to send is
	 * only logged.
	 */
	private static void sendResultBroadcast(Context context, int i, long rid) {
		try {
			Intent intent = new Intent();
			intent.addCategory(PushAction.category);
			intent.setAction(strings[6]);
			intent.putExtra(strings[9], i);
			intent.putExtra(strings[7], rid);
			context.sendBroadcast(intent);
		} catch (Throwable e) {
			JLogger.warn(strings[2], strings[8] + e.getMessage());
		}
	}

	/**
	 * Every early return after the rate check reports its error code via sendResultBroadcast with
	 * the bundle's rid, which defaults to 0 when absent.
	 */
	public static void processRequest(Context context, Bundle bundle, RequestSender sender) {
		String string = bundle.getString(strings[19]);
		ArrayList stringArrayList = bundle.getStringArrayList(strings[11]);
		long rid = bundle.getLong(strings[21], 0L);
		Set hashSet = stringArrayList != null ? new HashSet(stringArrayList) : null;
		// The rate check runs before any validation, so invalid requests also use up a slot.
		if (checkRateLimit(System.currentTimeMillis())) {
			if (string != null) {
				int aliasError = TagAliasValidator.checkAlias(string);
				if (aliasError != 0) {
					JLogger.debug(strings[2], strings[16] + string + strings[23]);
					sendResultBroadcast(context, aliasError, rid);
					return;
				}
			}
			if (hashSet != null) {
				int tagsError = TagAliasValidator.checkTags(hashSet);
				if (tagsError != 0) {
					JLogger.debug(strings[2], strings[17]);
					sendResultBroadcast(context, tagsError, rid);
					return;
				}
			}
			// joinTags gives null only for a null set or one with no valid tag, and "" for an
			// empty set, so an empty tag list still passes the emptiness check below.
			String joinTags = joinTags(hashSet);
			if (string == null && joinTags == null) {
				JLogger.internalWarn(strings[2], strings[22]);
				sendResultBroadcast(context, ErrorCode.EMPTY, rid);
				return;
			}
			if (joinTags != null) {
				String stripped = joinTags.replaceAll("", "");
				int size = 0;
				if (!TextUtils.isEmpty(stripped)) {
					// The size is the byte length in the platform default charset, so multi-byte
					// characters count more than once toward the 7000 limit.
					size = stripped.getBytes().length;
				}
				JLogger.verbose(strings[2], strings[13] + size);
				if (size > 7000) {
					sendResultBroadcast(context, ErrorCode.TOO_LONG, rid);
					JLogger.warn(strings[2], strings[18]);
					return;
				}
			}
			JLogger.debug(strings[2], strings[12] + string + strings[14].concat(String.valueOf(joinTags)));
			JSONObject json = new JSONObject();
			try {
				if (string != null) {
					json.put(strings[19], string);
				}
				if (joinTags != null) {
					json.put(strings[11], joinTags);
				}
				String jsonString = json.toString();
				TagAliasRequest request = new TagAliasRequest(rid, JCoreInterface.getAppKey(), jsonString);
				// A missing sender is only logged and no result broadcast is sent for this
				// request.
				if (sender == null) {
					JLogger.internalError(strings[2], strings[15]);
					return;
				}
				sender.send(request, 20000);
			} catch (JSONException e) {
				JLogger.error(strings[2], strings[10] + e.getMessage());
			}
			return;
		}
		// Reached only when checkRateLimit refuses, and the refused request's time is not
		// recorded.
		JLogger.error(strings[2], strings[20]);
		sendResultBroadcast(context, ErrorCode.TOO_FREQUENT, rid);
	}

	/**
	 * Throws on a null context; push-stopped and uninitialized states are reported synchronously
	 * through the callback rather than thrown.
	 */
	public static void setTagsAndAlias(Context context, String str, Set<String> set, TagAliasCallback tagAliasCallback) {
		if (context == null) {
			throw new IllegalArgumentException(strings[3]);
		}
		// The debug-mode configuration check only logs and never blocks the request.
		if (JCoreInterface.getDebugMode() && !IntentSender.isConfigured(context)) {
			JLogger.debug(strings[2], strings[5]);
		}
		TagAliasCallbackInfo info = new TagAliasCallbackInfo(str, set, tagAliasCallback, System.currentTimeMillis());
		if (ServiceInterface.isPushStopped(context)) {
			invokeCallback(ErrorCode.PUSH_STOPPED, info);
			return;
		}
		Context applicationContext;
		// An Application is used as is; any other context is swapped for its application context
		// before being kept by the manager.
		if (context instanceof Application) {
			applicationContext = context;
		} else {
			applicationContext = context.getApplicationContext();
		}
		if (PushAction.isInitialized(applicationContext)) {
			long nextRid = JCoreInterface.getNextRid();
			// The callback is registered under the new rid before the request is handed on, so it
			// is already stored when processing starts.
			if (!(info == null || info.callback == null)) {
				TagAliasManager.getInstance().addCallback(Long.valueOf(nextRid), info);
			}
			JLogger.info(strings[2], strings[4] + nextRid);
			TagAliasManager.getInstance().register(applicationContext);
			// The set is passed as a new ArrayList, or null if no set was given.
			ServiceInterface.setAliasAndTags(applicationContext, str, set != null ? new ArrayList(set) : null, nextRid);
			return;
		}
		invokeCallback(ErrorCode.INIT_FAILED, info);
	}

	// Allows at most 10 requests within any 10 seconds.
	private static boolean checkRateLimit(long now) {
		int rateLimit = 10;
		// Example with ten stored times and the oldest at 1000 ms: a call at 11000 ms gives 10000
		// <= 10000 and is refused; a call at 11001 ms drops the oldest and stores the new time,
		// leaving ten.
		if (recentRequestTimes.size() >= rateLimit) {
			if (now - recentRequestTimes.element() <= 10000) {
				return false;
			}
			while (recentRequestTimes.size() >= rateLimit) {
				recentRequestTimes.poll();
			}
			recentRequestTimes.offer(now);
			return true;
		}
		recentRequestTimes.offer(now);
		return true;
	}

	/**
	 * Returns null for null, "" for an empty set, and otherwise the valid tags joined in iteration
	 * order, or null if none is valid.
	 */
	public static String joinTags(Set<String> set) {
		if (set == null) {
			return null;
		}
		if (set.isEmpty()) {
			return "";
		}
		Iterator it = set.iterator();
		String str = null;
		int i = 0;
		while (it.hasNext()) {
			String str2 = (String) it.next();
			if (TextUtils.isEmpty(str2) || !TagAliasValidator.isValidTag(str2)) {
				JLogger.internalWarn(strings[2], strings[24] + str2);
			} else {
				if (str != null) {
					str2 = str + "" + str2;
				}
				i++;
				// Returns as soon as the 1000th valid tag is appended, so at most 1000 tags are
				// joined.
				if (i >= 1000) {
					return str2;
				}
				str = str2;
			}
		}
		return str;
	}

	// Decodes the string table.
	static {
		// Each encoded entry is run through the inner loop and stored at the next index, from 0 up
		// to 24.
		String[] values = new String[25];
		int i = 0;
		String str = "";
		int state = -1;
		decode:
		while (true) {
			char[] chars = str.toCharArray();
			int length = chars.length;
			int pos = 0;
			// Strings longer than one character skip the first pass without change; every
			// character is then XORed once with a key chosen by position modulo 5.
			boolean decodeNext = length <= 1;
			while (true) {
				if (decodeNext) {
					int key;
					switch (pos % 5) {
						case 0:
							key = '/';
							break;
						case 1:
							key = 'G';
							break;
						case 2:
							key = 31;
							break;
						case 3:
							key = 'q';
							break;
						default:
							key = 'w';
							break;
					}
					chars[pos] = (char) (((char) key) ^ chars[pos]);
					pos++;
				}
				if (length <= pos) {
					break;
				}
				decodeNext = true;
			}
			str = new String(chars).intern();
			// The state starts at -1 and so first takes the default branch, which stores index 0;
			// each later state stores one index and moves on, and state 23 stores index 24 and
			// leaves the loop.
			switch (state) {
				case 0:
					values[i] = str;
					i = 2;
					str = "";
					state = 1;
					break;
				case 1:
					values[i] = str;
					i = 3;
					str = "";
					state = 2;
					break;
				case 2:
					values[i] = str;
					i = 4;
					str = "";
					state = 3;
					break;
				case 3:
					values[i] = str;
					i = 5;
					str = "";
					state = 4;
					break;
				case 4:
					values[i] = str;
					i = 6;
					str = "";
					state = 5;
					break;
				case 5:
					values[i] = str;
					i = 7;
					str = "";
					state = 6;
					break;
				case 6:
					values[i] = str;
					i = 8;
					str = "";
					state = 7;
					break;
				case 7:
					values[i] = str;
					i = 9;
					str = "";
					state = 8;
					break;
				case 8:
					values[i] = str;
					i = 10;
					str = "";
					state = 9;
					break;
				case 9:
					values[i] = str;
					i = 11;
					str = "";
					state = 10;
					break;
				case 10:
					values[i] = str;
					i = 12;
					str = "";
					state = 11;
					break;
				case 11:
					values[i] = str;
					i = 13;
					str = "";
					state = 12;
					break;
				case 12:
					values[i] = str;
					i = 14;
					str = "";
					state = 13;
					break;
				case 13:
					values[i] = str;
					i = 15;
					str = "";
					state = 14;
					break;
				case 14:
					values[i] = str;
					i = 16;
					str = "";
					state = 15;
					break;
				case 15:
					values[i] = str;
					i = 17;
					str = "";
					state = 16;
					break;
				case 16:
					values[i] = str;
					i = 18;
					str = "";
					state = 17;
					break;
				case 17:
					values[i] = str;
					i = 19;
					str = "";
					state = 18;
					break;
				case 18:
					values[i] = str;
					i = 20;
					str = "";
					state = 19;
					break;
				case 19:
					values[i] = str;
					i = 21;
					str = "";
					state = 20;
					break;
				case 20:
					values[i] = str;
					i = 22;
					str = "";
					state = 21;
					break;
				case 21:
					values[i] = str;
					i = 23;
					str = "";
					state = 22;
					break;
				case 22:
					values[i] = str;
					i = 24;
					str = "";
					state = 23;
					break;
				case 23:
					values[i] = str;
					break decode;
				default:
					values[i] = str;
					i = 1;
					str = "";
					state = 0;
					break;
			}
		}
		// Published only after all 25 entries are filled, so the class never sees a partially
		// filled table.
		strings = values;
	}


}
