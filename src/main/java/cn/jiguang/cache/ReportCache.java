/*
 * Keeps a JSON batch of report items in an app-private file, mirrors it in memory, and uploads it
 * in size-limited chunks. New items go through saveArrayAsync onto a single background thread,
 * while sendCachedArray merges them with the stored batch, splits them with splitByLimit and sends
 * each chunk through ReportSender. Each result code decides whether the sent chunk is dropped
 * (resendExcept), whether everything left is persisted for a later try (saveRemaining), or whether
 * the whole cache is wiped (deleteCache). The cachedJson field and the cache file are kept in step
 * by every path that changes the batch. Only the file write itself is serialized by the lock. The
 * same class also builds the upload URL and signing keys from the stored uid and password.
 */
package cn.jiguang.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.jiguang.api.SdkType;
import cn.jiguang.core.AppConfig;
import cn.jiguang.storage.CoreInfo;
import cn.jiguang.log.Logger2;
import cn.jiguang.util.CommonUtils;
import cn.jiguang.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportCache {

	// string table, decoded from the obfuscated literals at class load
	static final String[] strings;
	/**
	 * Log tag used by every log call in this class.
	 */
	static final String tag;
	/**
	 * Upload URL built by setHost; getHostUrl fills it lazily from the stored server host when it
	 * is empty.
	 */
	private static String hostUrl;
	private static String secondaryPath;
	private static String reportPath;
	private static final String secondaryHostPath;
	/**
	 * A single worker thread, so queued cache writes run one at a time, in the order they were
	 * submitted.
	 */
	private static ExecutorService writeExecutor;
	/**
	 * In-memory copy of the batch stored in the file named strings[3]; null means it has not been
	 * loaded yet or has been cleared.
	 */
	public static JSONObject cachedJson;
	/**
	 * Guards the file write in writeCache so that two threads never write the cache file at the
	 * same time.
	 */
	private static Object lock;

	static {
		// Every entry is passed through decode once here, and the results fill the strings table
		// that the rest of the class indexes by position.
		String[] encoded = new String[] {
				"", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", ""};
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			decoded[i] = decode(encoded[i]);
		}
		strings = decoded;
		tag = ReportCache.class.getSimpleName();
		hostUrl = "";
		secondaryPath = decode("");
		reportPath = decode("");
		// Depends on strings having been assigned above, so it has to stay after the decode loop.
		secondaryHostPath = strings[52] + secondaryPath;
		writeExecutor = Executors.newSingleThreadExecutor();
		cachedJson = null;
		lock = new Object();
	}

	/**
	 * XORs each char with one of five keys, picked by its position mod 5. Interning the result
	 * makes equal strings share one instance.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 46;
					break;
				case 1:
					key = 62;
					break;
				case 2:
					key = 94;
					break;
				case 3:
					key = 82;
					break;
				default:
					key = 57;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}


	/**
	 * Returns the uid as text followed by a digest of the uid and the digest of the password, or
	 * null when no uid is stored (uid 0) or the digest is empty.
	 */
	public static String generateKey() {
		long uid = CoreInfo.getUid();
		if (uid == 0) {
			Logger2.debug(tag, strings[50]);
			return null;
		}
		String signature = CommonUtils.digest(uid + CommonUtils.digest(CoreInfo.getPassword()));
		if (StringUtils.isEmpty(signature) == false) {
			return (uid + "") + signature;
		}
		return null;
	}

	/**
	 * Performs a blocking DNS lookup of the host in strings[52]. If resolution throws, it falls
	 * back to the configured host URL; otherwise it joins strings[51], that host and reportPath.
	 * The int argument is not read.
	 */
	public static String buildUrl(int i) {
		try{
			InetAddress.getByName(strings[52]);
		}
		catch(Exception e) {
			Logger2.debug(tag, strings[64], e);
			return getHostUrl();
		}
		return strings[51] + strings[52] + reportPath;

	} 

	/**
	 * Same lookup and fallback as buildUrl, but appends the caller's path instead of reportPath.
	 */
	public static String buildUrlWith(String path) {
		try{
			InetAddress.getByName(strings[52]);
		}
		catch(Exception e) {
			return getHostUrl();
		}
		return strings[51] + strings[52] + path;

	}

	/**
	 * Normalizes a host into a full URL by adding the strings[0] prefix and the reportPath suffix
	 * only when they are missing, so calling it with an already normalized URL returns it
	 * unchanged.
	 */
	public static String setHost(String host) {
		String calledHost = host;

		if (StringUtils.isEmpty(host) == false) {
			if (host.startsWith(strings[0]) == false) {
				calledHost = strings[0] + host;
			}
			if (calledHost.endsWith(reportPath) == false) {
				calledHost  += reportPath;
			}
			hostUrl = calledHost;
			Logger2.verbose(tag, strings[1] + hostUrl);
			return hostUrl;
		}
		// An empty host leaves the previous hostUrl in place and returns an empty string.
		Logger2.warn(tag, strings[2]);
		return "";
	}

	private static String getHostUrl() {
		if (StringUtils.isEmpty(hostUrl)) {
			setHost(CoreInfo.getServerHost());
		}
		return hostUrl;
	}

	/**
	 * Resolves hostUrl first so that the comparison works before any setHost call. The match is
	 * exact and case-sensitive, and it is false when either side is empty.
	 */
	public static boolean isHost(String iHost) {
		hostUrl = getHostUrl();
		if (StringUtils.isEmpty(iHost) || StringUtils.isEmpty(hostUrl)) {
			return false;
		}

		return iHost.equals(hostUrl);
	}

	/**
	 * Builds the same uid-plus-digest form as generateKey, but the digest also covers the gzipped
	 * payload text, so the key changes with the content. An empty payload or uid 0 yields null.
	 */
	public static String signPayload(String payload, int encoding) {
		if (StringUtils.isEmpty(payload) == false) {
			String encodedStr = ReportCache.gzipCompress(payload);
			long uid = CoreInfo.getUid();
			if (uid == 0) {
				Logger2.debug(tag, strings[60]);
				return null;
			}
			String signature = CommonUtils.digest(uid + CommonUtils.digest(CoreInfo.getPassword()) + encodedStr);
			if (StringUtils.isEmpty(signature) == false) {
				String iMid = (uid + "") + signature;
				return iMid;
			}			
		} else {
			Logger2.debug(tag, strings[61]);
		}
		return null;
	}

	/**
	 * Gzips the payload bytes in the charset strings[25] and converts the compressed bytes to text
	 * with CommonUtils. On an encoding or IO error it returns null.
	 */
	private static String gzipCompress(String payload) {
		String source = null;
		try {
			byte[] b = payload.getBytes(strings[25]);
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			GZIPOutputStream gz = new GZIPOutputStream(bout);
			gz.write(b);
			gz.close();
			byte[] zipb = bout.toByteArray();
			bout.close();
			source = CommonUtils.bytesToString(zipb);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return source;
	}

	/**
	 * Uses the platform default charset and URL-safe Base64 without line breaks. Any exception,
	 * including a null payload, is logged and gives null.
	 */
	public static String base64Encode(String payload) {
		String encodeedStr = null;
		try {
			encodeedStr = Base64.encodeToString(payload.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
		} catch (Exception e) {
			Logger2.error(strings[37], strings[38]);
		}
		return encodeedStr;
	}


	/**
	 * Returns null for an empty name, a null context, a missing or unreadable file, empty content
	 * or invalid JSON. getFileName is only used to label the log messages.
	 */
	public static JSONObject readCache(Context context, String fileName) {
		if(fileName == null || fileName.length() <= 0) {
			Logger2.debug(tag, strings[28]);
			return null;
		}
		String name = getFileName(fileName);
		if (context == null) {
			Logger2.debug(tag, strings[18] + name);
			return null;
		}

		FileInputStream sInStream = null;
		byte[] sBuffer = null;
		try {
			sInStream = context.openFileInput(fileName);
			// Reads the whole file in a single read call, with the buffer sized from available().
			sBuffer = new byte[sInStream.available()+1];

			sInStream.read(sBuffer);
		}
		catch(FileNotFoundException ex) {
			Logger2.debug(tag, strings[20] + name + strings[22] + ex.getMessage());
			return null;
		}
		catch (IOException ex) {
			Logger2.debug(tag, strings[19] + name  + strings[27] + ex.getMessage());
			return null;
		}
		finally{
			closeQuietly(sInStream);
		}

		try {
			// Decodes with the same charset writeCache encodes with, so the two stay compatible.
			String jsonStr = new String(sBuffer, strings[25]);
			if (StringUtils.isEmpty(jsonStr) == false) {
				JSONObject jsonObj = new JSONObject(jsonStr);
				return jsonObj;	
			}
			Logger2.debug(tag, name + strings[23]);
			return null;
		} catch (UnsupportedEncodingException e) {
			Logger2.debug(tag, strings[24] + name + strings[27] + e.getMessage());
			return null;
		} catch (JSONException e) {
			Logger2.debug(tag, strings[21] + name + strings[26] + e.getMessage());
			return null;
		}
	}

	/**
	 * Empties the file named strings[59], then clears the in-memory batch and the strings[3] file,
	 * then writes strings[3] empty once more.
	 */
	public static void clearAllCaches(Context context) {
		Logger2.debug(tag, strings[58]);
		writeCache(context, strings[59], null);
		deleteCache(context);
		writeCache(context, strings[3], null);
	}


	/**
	 * A null object writes an empty file, which readCache later treats as no cache. It returns
	 * true only when the bytes were written, and MODE_PRIVATE replaces any earlier content.
	 */
	public static boolean writeCache(Context sContext, String fileName, JSONObject sObj) {

		if (StringUtils.isEmpty(fileName)) {
			Logger2.debug(tag, strings[8]);
			return false;
		}
		String name = getFileName(fileName);
		if (sContext == null) {
			Logger2.debug(tag, strings[32] + name);
			return false;
		}
		synchronized (lock) {
			String jsonStr = "";
			if (sObj != null) {
				jsonStr = sObj.toString();
				// Only the main batch file gets its content logged in pretty-printed form.
				if (fileName.equals(strings[3])) {
					try {
						Logger2.verbose(tag, strings[36] + sObj.toString(1));
					} catch (Exception e) {
						Logger2.debug(tag, strings[34], e);
					}
				}
			}
			FileOutputStream sOutStream = null;
			try {
				sOutStream = sContext.openFileOutput(fileName, Context.MODE_PRIVATE);

				sOutStream.write(jsonStr.getBytes(strings[25]));
			} catch (FileNotFoundException e) {
				Logger2.debug(tag, strings[20] + name + strings[29] + e.getMessage());
				return false;
			}catch(UnsupportedEncodingException e) {
				Logger2.debug(tag, strings[24] + name + strings[31] + e.getMessage());
				return false;
			}catch(IOException e) {
				Logger2.debug(tag, strings[35] + name + strings[31] + e.getMessage());
				return false;
			}catch(NullPointerException e) {
				Logger2.debug(tag, strings[30] + name + strings[33] + e.getMessage());
				return false;
			}finally{
				closeQuietly(sOutStream);			
			}
			return true;
		}
	}

	/**
	 * Always clears the memory copy first. Emptying the file is tried first, and only if that
	 * write fails does it fall back to Context.deleteFile.
	 */
	private static void deleteCache(Context context) {
		cachedJson = null;
		if (ReportCache.writeCache(context, strings[3], null) == false) {
			try {
				if(context.deleteFile(getFileName(strings[3]))) {
					Logger2.error(tag, strings[4] + getFileName(strings[3]));
				}
			} catch (IllegalArgumentException e) {
				Logger2.error(tag, strings[5] + e.getMessage());
			}catch (Exception e)
			{
				Logger2.error(tag, strings[5] + e.getMessage());	
			}
		}

	}

	/**
	 * Sets the memory copy and the file together so that they cannot drift apart.
	 */
	static void updateCache(Context context, JSONObject sJson) {
		cachedJson = sJson;
		ReportCache.writeCache(context, strings[3], sJson);
	}

	/**
	 * Called after a chunk has been handled. With a single chunk left it wipes the cache;
	 * otherwise it removes that chunk from dicts and persists the items of every other chunk as
	 * the new batch.
	 */
	static void resendExcept(Context context, JSONObject sJson, JSONArray dict, ArrayList<JSONArray> dicts) {
		if (dicts.size() != 1) {
			if (dict == null) {
				return;
			}
			// dicts is the caller's remaining list, so this removal also shrinks what a later
			// saveRemaining or resendExcept call will persist.
			if ( dicts.size() > 1) {
				dicts.remove(dict);
				JSONArray jsonArr = new JSONArray();
				for (int i = 0; i < dicts.size(); i++) {
					JSONArray j = dicts.get(i);
					for (int j1 = 0; j1 < j.length(); j1++) {
						if (j.optJSONObject(j1) != null) {
							jsonArr.put(j.optJSONObject(j1));
						}
					}
				}

				try {
					sJson.put(strings[9], jsonArr);

				} catch (JSONException e) {

				}
				cachedJson = sJson;
				ReportCache.writeCache(context, strings[3], sJson);
			}

		} else {
			deleteCache(context);
		}

	}

	/**
	 * Persists the flattened items of every chunk still in dicts. When dicts is empty the cache is
	 * wiped first, and then an empty array is written back under strings[9].
	 */
	private static void saveRemaining(Context context, JSONObject sJson, ArrayList<JSONArray> dicts) {
		JSONArray jsonArr = new JSONArray();
		if (dicts.size() > 0) {
			for (int i = 0; i < dicts.size(); i++) {
				JSONArray j = dicts.get(i);
				for (int j1 = 0; j1 < j.length(); j1++) {
					if (j.optJSONObject(j1) != null) {
						jsonArr.put(j.optJSONObject(j1));
					}
				}
			}
		} else {
			deleteCache(context);
		}

		try {
			sJson.put(strings[9], jsonArr);

		} catch (JSONException e) {

		}
		cachedJson = sJson;
		ReportCache.writeCache(context, strings[3], sJson);

	}

	/**
	 * Walks the array from newest to oldest, packing items into chunks of at most 40 KB. For
	 * example, 15 KB items give chunks of two (15 + 15 = 30, and 30 + 15 > 40 starts a new chunk).
	 * The total argument is not read.
	 */
	private static ArrayList<JSONArray> splitByLimit(JSONArray array, int total) {
		ArrayList<JSONArray> jsonArrs = new ArrayList<JSONArray>();
		JSONArray eDict = new JSONArray();
		JSONObject jsonObj = null;
		int ctl = 0;
		int totalLength = 0;
		if (array!= null && array.length() > 0) {
			for (int i = array.length()-1; i >= 0; i--) {
				jsonObj = array.optJSONObject(i);
				if (jsonObj == null) {
					continue;
				}

				try {
					int thisLength = jsonObj.toString().getBytes(strings[25]).length;
					totalLength +=thisLength;
					// After more than 200 KB in total, the current item is added to the open chunk
					// and the older items are not included in the result.
					if (totalLength > 200*1024) { //all length
						eDict.put(jsonObj);
						jsonArrs.add(eDict);
						return jsonArrs;
					}
					// A new chunk begins with this item, and the filled chunk is added to the
					// result. Even a single item over 40 KB gets a chunk of its own.
					if (ctl + thisLength > 40*1024) { //target length
						ctl =thisLength;
						jsonArrs.add(eDict);
						eDict = new JSONArray();
						eDict.put(jsonObj);
					} else {
						ctl += thisLength;
						eDict.put(jsonObj);
					}
				} catch (Exception e) {
					Logger2.error(tag, e.getMessage());
				}
			}
			if (eDict != null && eDict.length() > 0) {
				jsonArrs.add(eDict);
			}

		} else {
			return jsonArrs;
		}

		return jsonArrs;

	}

	/**
	 * Makes room for setSize more bytes under a 200 KB cap by dropping the oldest items. A setSize
	 * of 200 KB or more wipes the cache, and nothing happens while no batch is loaded.
	 */
	public static void trimCache(Context context, int setSize) {
		if (cachedJson != null) {
			JSONObject sJson = cachedJson;
			int totalLength = setSize;

			if (totalLength < 200*1024) {
				int cachedLength = 0;
				try {
					cachedLength = sJson.toString().getBytes(strings[13]).length;
				} catch (UnsupportedEncodingException e) {

				}
				// Example: setSize 10 KB with a 195 KB batch gives 5 KB to free. With 3 KB items,
				// items 0 and 1 are dropped (running totals 0 and 3 are below 5) and item 2 onward
				// is kept.
				int freeLength = totalLength+cachedLength- 200*1024;
				if (freeLength > 0) {
					JSONArray dict = sJson.optJSONArray(strings[9]);
					if (dict == null || dict.length() <= 0) {
						return;
					}

					try {
						int accumulatedLength = 0;
						JSONArray jArr = new JSONArray();
						for (int j = 0; j < dict.length(); j++) {
							JSONObject jsonObj = dict.getJSONObject(j);
							if (jsonObj == null) {
								continue;
							}
							// The running total is checked before the current item is added, so
							// items are dropped until the total reaches freeLength.
							if(accumulatedLength>= freeLength) {
								jArr.put(jsonObj);
							}
							accumulatedLength += (jsonObj.toString().getBytes(strings[13])).length;
						}					
						if (jArr != null && jArr.length()> 0) {
							sJson.put(strings[9], jArr); 
						} else {
							// When every item was dropped, a null batch is stored, which makes
							// writeCache write an empty file.
							sJson = null;
						}
						cachedJson = sJson;
						ReportCache.writeCache(context, strings[3], sJson);
					} catch (JSONException e) {

					} catch (UnsupportedEncodingException e) {

					}
				}
			} else {
				deleteCache(context);
			}
		}		
	}

	// Merges the new items into the cached batch; when online, uploads it in chunks and keeps what was not sent
	static void sendCachedArray(Context context, JSONArray jsonArr, String mid) {
		// The batch is loaded from the file only when memory has none. Later calls reuse
		// cachedJson.
		String fileName = strings[3];
		if (cachedJson == null) {
			cachedJson = readCache(context, fileName);
		}
		JSONObject sJson = cachedJson;
		if (sJson == null) {
			sJson = new JSONObject();
		}
		JSONArray cachedArr = sJson.optJSONArray(strings[9]);
		if (cachedArr == null) {
			cachedArr = new JSONArray();
		}
		try {
			if (jsonArr != null && jsonArr.length() > 0) {
				for (int i = 0; i < jsonArr.length(); i++) {
					cachedArr.put(jsonArr.get(i));
				}
			}
			// While offline, the merged items are only persisted and nothing is sent.
			if (!CommonUtils.isNetworkConnected(context)) {
				sJson.put(strings[9], cachedArr);
				ReportCache.writeCache(context, strings[3], sJson);
				return;
			}
		} catch (JSONException e) {

		}
		if (cachedArr.length() > 0) {
			ArrayList<JSONArray> dicts = splitByLimit(cachedArr, 40*1024);
			ArrayList<JSONArray> remaining = new ArrayList<JSONArray>();
			remaining.addAll(dicts);
			try {
				Logger2.debug(tag, strings[14] + cachedArr.toString().getBytes(strings[13]).length);
			} catch (UnsupportedEncodingException e) {

			}
			Logger2.debug(tag, strings[56] + dicts.size() + strings[53]);
			boolean stop = false;
			// sJson is reused for every chunk, and its strings[9] entry is replaced with the chunk
			// being sent.
			for (int i = 0; i < dicts.size(); i++) {
				JSONArray dict = dicts.get(i);
				if (stop) {
					return;
				}
				if (dict.length() > 0) {
					try {
						sJson.put(strings[9], dict);
					} catch (JSONException e) {
						Logger2.debug(tag, strings[16] + e);
						resendExcept(context, sJson, dict, remaining);
						continue;
					}
					try {
						if (!fillPayload(sJson, context)) {
							saveRemaining(context, sJson, remaining);
							return;
						}
					} catch (Exception e) {
						Logger2.debug(tag, strings[10] + e);
						saveRemaining(context, sJson, remaining);
						return;
					}
					if (sJson != null) {
						try {
							Logger2.trace(tag, strings[11] + sJson.toString(1));
						} catch (JSONException e) {
							Logger2.trace(tag, strings[11] + sJson.toString());
						}
					}
					int ret = ReportSender.send(context, sJson, true);
					if (!TextUtils.isEmpty(mid) && mid.equals(SdkType.JANALYTICS.name())) {
						Logger2.info(tag, mid + strings[55] + (ret != 200 ? strings[54] : strings[57]));
					}
					// The negative codes and 200 both drop the sent chunk. The codes -1, 404, 429
					// and 500 keep everything still unsent and stop the loop. A 401 wipes the
					// cache and sets stop, so the loop returns at the next chunk. Any other code
					// leaves the state as it is.
					switch (ret) {
						case -5:
						case -4:
						case -3:
						case -2:
							resendExcept(context, sJson, dict, remaining);
							break;
						case -1:
						case 404:
						case 429:
						case 500:
							saveRemaining(context, sJson, remaining);
							break;
						case 200:
							resendExcept(context, sJson, dict, remaining);
							break;
						case 401:
							stop = true;
							deleteCache(context);
							break;
						default:
							break;
					}
				} else {
					// Empty chunks are just removed from the remaining list and never sent.
					remaining.remove(dict);
				}
			}
		}
	}



	public static void saveObject(Context context, JSONObject object) {
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(object);
		ReportCache.saveArrayAsync(context, jsonArray, "");
	}

	public static void saveObjectAs(Context context, JSONObject object, String id) {
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(object);
		ReportCache.saveArrayAsync(context, jsonArray, id);
	}

	public static void saveArray(Context context, JSONArray jsonArr) {
		ReportCache.saveArrayAsync(context, jsonArr, "");
	} 

	/**
	 * A null context or an empty array is rejected on the caller's thread, before any task is
	 * queued.
	 */
	public static void saveArrayAsync(Context context, JSONArray jsonArr, String mid) {
		if (context == null) {
			Logger2.debug(tag, strings[63]);
			return;
		}
		if (jsonArr== null || jsonArr.length() <= 0) {
			Logger2.debug(tag, strings[62]);
			return;
		}
		writeExecutor.execute(new CacheWriteTask(context, jsonArr, mid));
	}

	/**
	 * Sends the array directly on the calling thread without touching the cache. The callback gets
	 * 0 only for an HTTP 200 and -1 for every other result or rejected input.
	 */
	public static void saveArrayWithCallback(Context context, JSONArray array, ResultCallback2 callback) {
		Logger2.verbose(tag, strings[15]);
		JSONObject jsonObject = new JSONObject();

		if (context == null || array == null || array.length() <= 0 ) {
			Logger2.warn(tag, strings[12] + context + strings[17] + array);
			if (callback != null) {
				callback.onResult(-1);
			}
			return;
		}

		try {
			Logger2.debug(tag, strings[14] + array.toString().getBytes(strings[13]).length);
		} catch (UnsupportedEncodingException e) {
		}

		try {
			jsonObject.put(strings[9], array);
		} catch (JSONException e) {
			Logger2.debug(tag, strings[16] + e);
			if (callback != null) {
				callback.onResult(-1);
			}
			return;
		}

		try {
			if (!fillPayload(jsonObject, context)) {
				if (callback != null) {
					callback.onResult(-1);
				}
				return;
			}
		}  catch (Exception e) {
			Logger2.debug(tag, strings[10] + e);
			if (callback != null) {
				callback.onResult(-1);
			}
			return;
		}

		try {
			Logger2.trace(tag, strings[11] + jsonObject.toString(1));	
		} catch (JSONException e) {
			Logger2.trace(tag, strings[11] + jsonObject.toString());
		}

		int ret = ReportSender.send(context, jsonObject, true);
		if (callback != null) {
			callback.onResult(ret != 200 ? (-1) : 0);
		}

	}

	/**
	 * Adds the uid, device info, the fields from ConfigStore and fixed fields to the outgoing
	 * object. It returns false when the uid is 0 or the device info is empty, and callers then
	 * skip sending. Channel and SDK version are added only when they are present.
	 */
	private static boolean fillPayload(JSONObject jsonObject, Context context)
			throws JSONException {
		// This key is written before any check, so it is present even when the method returns
		// false.
		jsonObject.put(strings[49], "");
		long uid = CoreInfo.getUid();
		if (uid == 0) {
			Logger2.error(tag, strings[48]);
			return false;
		}
		jsonObject.put(strings[45], uid);
		String devInfo = CommonUtils.getDeviceInfo(context);
		if (StringUtils.isEmpty(devInfo) == false) {
			jsonObject.put(strings[40], devInfo);
			ConfigStore.getInstance().fillInfo(jsonObject);
			jsonObject.put(strings[44], strings[42]);
			String channel = CoreInfo.getChannel();
			if (StringUtils.isEmpty(channel)) {
				Logger2.notice(tag, strings[43]);
			} else {
				jsonObject.put(strings[47], channel);
			}
			if (StringUtils.isEmpty(AppConfig.sdkVersion)) {
				Logger2.notice(tag, strings[41]);
			} else {
				jsonObject.put(strings[46], AppConfig.sdkVersion);
			}
			return true;
		}
		Logger2.error(tag, strings[39]);
		return false;
	}



	/**
	 * Closes the stream and ignores any IOException, so it can run from finally blocks without
	 * hiding the original error.
	 */
	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		}catch(IOException e) {

		}

	}

	/**
	 * Maps the main batch file name to strings[6] and every other name to strings[7]. The result
	 * only labels log messages, and it is null for an empty name.
	 */
	private static String getFileName(String fileName) {
		String s = null;
		if (StringUtils.isEmpty(fileName) == false) {

			if(fileName.equals(strings[3])) {
				s = strings[6];
			} else {
				s = strings[7];
			}

		}
		else {
			Logger2.debug(tag, strings[8]);
			s = null;
		}
		return s;
	}

}
