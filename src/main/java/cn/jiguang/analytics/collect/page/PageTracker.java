/*
 * Measures how long each screen or named page stays in the foreground and turns those timings into
 * session reports. A resume or page-start call stamps startTime and the page name; the matching
 * pause or page-end call turns the gap into whole seconds, appends a PageDuration and queues a
 * task on a single-thread executor. checkSession decides from the gap between startTime and the
 * last stored end time whether a new session begins, and if so submits a fresh session report plus
 * any cached durations. saveDurations writes the collected durations, a session length and
 * identifiers into the cached report. Both static helpers work on the shared singleton fields
 * under lock.
 */
package cn.jiguang.analytics.collect.page;

import android.app.Application;
import android.content.Context;

import cn.jiguang.analytics.store.PrefsStore;
import cn.jiguang.base.config.SdkConfig;
import cn.jiguang.base.platform.PlatformInfo;
import cn.jiguang.cache.ReportCache;
import cn.jiguang.executor.ProcessInfo;
import cn.jiguang.executor.StringUtils;
import cn.jiguang.log.Logger;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton whose fields are package-visible, so the static helpers take the tracker
 * as an argument and read or change its state directly.
 */
public class PageTracker {
    /**
     * Lookup table filled once by the static initializer; code refers to entries only by fixed
     * index.
     */
    static final String[] strings;

    private static volatile PageTracker instance = null;

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private String pageName = null;
    String sessionKey = null;

    /**
     * Durations gathered since they were last moved out; checkSession and saveDurations replace
     * the list with a new one instead of clearing it.
     */
    ArrayList<PageDuration> pageDurations = new ArrayList<PageDuration>();
    /**
     * Session timeout in seconds; every comparison multiplies by 1000 because the timestamps are
     * milliseconds.
     */
    long timeoutSeconds = 30l;
    long startTime = 0l;
    long endTime = 0l;
    /**
     * Set by checkSession to true when a new session starts; saveDurations merges previously
     * stored entries only when it is false.
     */
    boolean needsUpload = false;
    boolean firstLoad = true;
    /**
     * Ensures stored durations are merged back into the list at most once per tracker.
     */
    boolean cacheNotLoaded = true;
    private boolean running = false;

    private boolean enabled = true;
    public static boolean started = false;
    public static boolean stopped = false;
    /**
     * Start time of the page last closed by onPause; saveDurations falls back to it when no
     * session start was stored.
     */
    long lastStartTime = 0l;

    private WeakReference<JSONObject> cacheRef = null;
    /**
     * In-memory copy of the stored report; null means getCache reads it again from ReportCache.
     */
    JSONObject cacheJson = null;

    /**
     * Guards cacheJson and pageDurations between checkSession and saveDurations.
     */
    final Object lock = new Object();

    private PageTracker() {
    }

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static PageTracker getInstance() {
        if (null == instance) {
            synchronized (PageTracker.class) {
                if (null == instance) {
                    instance = new PageTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Persists the session start, then derives a session key by hashing the process name, session
     * id and the given time concatenated, skipping parts that are empty. The key is stored before
     * the readiness check, so it is kept even when this returns null.
     */
    private JSONObject buildReport(Context context, long currentTime) {
        PrefsStore.getInstance().put(context, strings[14], startTime);
        StringBuilder sb = new StringBuilder();
        String deviceId = null;
        if (!StringUtils.isEmpty(deviceId = ProcessInfo.getProcessName(context))) {
            sb.append(deviceId);
        }
        if (!StringUtils.isEmpty(deviceId = ProcessInfo.getSessionId(context))) {
            sb.append(deviceId);
        }
        sb.append(currentTime);
        sessionKey = ProcessInfo.hash(sb.toString());

        PrefsStore.getInstance().put(context, strings[7], sessionKey);

        JSONObject report = new JSONObject();
        try {
            if (!SdkConfig.isReady()) {
                Logger.warn(strings[2], strings[15]);
                return null;
            }

            putPlatformInfo(report);
            report.put(strings[6], SdkConfig.getAppKey());
            report.put(strings[7], sessionKey);
            report.put(strings[9], strings[16]);
        } catch (JSONException e) {
            return null;
        }

        return report;
    }

    /**
     * Starts a new session when the gap since the last pause exceeds the timeout,
     * and submits the session report together with any cached page durations.
     */
    static void checkSession(PageTracker tracker, Context context) {
        // Without SDK configuration nothing is decided or sent; only a warning is logged.
        if (SdkConfig.isReady()) {
            boolean newSession = true;
            if (!tracker.firstLoad) {
                // With a 30 s timeout the limit is 30000 ms: a return 25000 ms after the last
                // pause keeps the session, one 40000 ms after starts a new one.
                if (tracker.startTime - tracker.endTime <= tracker.timeoutSeconds * 1000L) {
                    newSession = false;
                }
            } else {
                tracker.firstLoad = false;
                Logger.info(strings[2], strings[4]);
                // On the first check the last end time comes from storage; -1 means none was
                // stored, which always yields a new session.
                long lastEndTime = PrefsStore.getInstance().get(context, strings[8], -1L);
                long elapsed = tracker.startTime - lastEndTime;
                if (lastEndTime != -1L && elapsed <= tracker.timeoutSeconds * 1000L) {
                    newSession = false;
                }
            }
            tracker.needsUpload = newSession;
            // A continuing session reuses the key persisted by buildReport instead of making one.
            if (!tracker.needsUpload) {
                tracker.sessionKey = PrefsStore.getInstance().get(context, strings[7], null);
                return;
            }
            Logger.info(strings[2], strings[1]);
            JSONArray array = new JSONArray();
            JSONObject report;
            if ((report = tracker.buildReport(context, tracker.startTime)) != null) {
                array.put(report);
            }
            JSONObject cache;
            // The cached durations are claimed under the lock so saveDurations cannot rewrite them
            // while they are being moved into this upload.
            synchronized (tracker.lock) {
                cache = tracker.getCache(context);
                if (cache != null && cache.length() > 0) {
                    try {
                        cache.put(strings[9], strings[3]);
                        cache.put(strings[6], SdkConfig.getAppKey());
                    } catch (Exception e) {
                    }
                    // Clearing both the stored cache and the in-memory list keeps the same
                    // durations from being sent again in a later session.
                    ReportCache.save(context, strings[0], null);
                    tracker.cacheJson = null;
                    tracker.pageDurations = new ArrayList<PageDuration>();
                }
            }
            if (cache != null && cache.length() > 0) {
                array.put(cache);
            }
            // The array holds zero, one or two reports, depending on whether buildReport succeeded
            // and whether a non-empty cache existed.
            ReportCache.submit(context, array);
            return;
        }
        Logger.warn(strings[2], strings[5]);
    }

    /**
     * Adds two fields taken from the platform info string; a JSONException from put propagates to
     * the caller.
     */
    private static void putPlatformInfo(JSONObject jsonObj) throws JSONException {
        String columnValue = PlatformInfo.getInfo();
        String userId = columnValue.split("")[0];
        String deviceId = columnValue.split("")[1];

        jsonObj.put(strings[24], userId);
        jsonObj.put(strings[25], deviceId);
    }

    /**
     * Merges the recorded page durations into the cached report and stores it.
     */
    static void saveDurations(PageTracker tracker, Context context) {
        if (context == null) {
            return;
        }
        synchronized (tracker.lock) {
            // The end time is stored under two keys; the one under strings[8] is what checkSession
            // later reads as the last end time.
            PrefsStore.getInstance().put(context, strings[8], tracker.endTime);
            PrefsStore.getInstance().put(context, strings[17], tracker.endTime);
            if (tracker.cacheNotLoaded) {
                tracker.cacheNotLoaded = false;
                JSONArray array;
                // Only when the session continues are stored entries loaded, and they are placed
                // ahead of the durations recorded in memory.
                if (!tracker.needsUpload && tracker.getCache(context) != null
                        && (array = tracker.getCache(context).optJSONArray(strings[18])) != null) {
                    ArrayList<PageDuration> list = new ArrayList<PageDuration>();
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            JSONObject item = array.optJSONObject(i);
                            if (item != null) {
                                // Each stored item maps one page name to its seconds; only the
                                // first key is read, and items that fail to parse are logged and
                                // skipped.
                                Iterator<String> keys = item.keys();
                                if (keys.hasNext()) {
                                    String name = keys.next();
                                    long seconds = item.getLong(name);
                                    list.add(new PageDuration(name, seconds));
                                }
                            }
                        } catch (Exception e) {
                            Logger.trace(strings[2], e.getMessage());
                        }
                    }
                    list.addAll(tracker.pageDurations);
                    tracker.pageDurations = new ArrayList<PageDuration>();
                    tracker.pageDurations.addAll(list);
                }
            }
            JSONObject cache;
            // Starts from an empty object when nothing is cached, so a report is built even on the
            // first save.
            if ((cache = tracker.getCache(context)) == null) {
                cache = new JSONObject();
            }
            JSONArray array = new JSONArray();
            for (int i = 0; i < tracker.pageDurations.size(); i++) {
                PageDuration entry = tracker.pageDurations.get(i);
                JSONObject item = new JSONObject();
                try {
                    item.put(entry.name, entry.seconds);
                    array.put(item);
                } catch (JSONException e) {
                }
            }
            // With no durations the existing list in the cache is left untouched.
            if (array.length() > 0) {
                try {
                    cache.put(strings[18], array);
                } catch (JSONException e) {
                }
            }
            if (cache.length() > 0) {
                try {
                    long savedStart = PrefsStore.getInstance().get(context, strings[14], 0L);
                    // Ten seconds is used when no session start is stored and the last page's
                    // elapsed time is not positive.
                    long duration = 10L;
                    // No stored start: for lastStartTime 1000 and endTime 5500 the length is 4 s,
                    // and lastStartTime becomes the stored start for later saves.
                    if (savedStart == 0L) {
                        long elapsed = tracker.endTime - tracker.lastStartTime;
                        if (elapsed > 0L) {
                            duration = elapsed / 1000L;
                        }
                        PrefsStore.getInstance().put(context, strings[14], tracker.lastStartTime);
                    } else {
                        // Stored start 10000 and endTime 75000 give 65 s; integer division drops
                        // the remainder.
                        duration = (tracker.endTime - savedStart) / 1000L;
                    }
                    cache.put(strings[19], duration);
                    cache.put(strings[6], SdkConfig.getAppKey());
                    cache.put(strings[7], tracker.sessionKey);
                    putPlatformInfo(cache);
                } catch (Exception e) {
                }
                // The merged object replaces the in-memory cache, and its UTF-style byte length is
                // added to the cache size count before it is written out.
                tracker.cacheJson = cache;
                if (tracker.cacheJson != null) {
                    try {
                        ReportCache.addDataSize(context, tracker.cacheJson.toString().getBytes(strings[20]).length);
                    } catch (UnsupportedEncodingException e) {
                    } catch (Exception e) {
                        Logger.trace(strings[2], e.getMessage());
                    }
                }
                ReportCache.save(context, strings[0], cache);
            }
        }
    }

    /**
     * Rejects tracking when the tracker is disabled, the context is null, or the context is the
     * Application rather than a screen-level context, logging each case.
     */
    private boolean canTrack(Context context, String action) {
        if (enabled) {
            if (context == null) {
                Logger.error(strings[2], strings[21]);
                return false;
            } else if (context instanceof Application) {
                Logger.notice(strings[2], new StringBuilder(strings[23]).append(action).toString());
                return false;
            } else {
                return true;
            }
        } else {
            Logger.error(strings[2], strings[22]);
            return false;
        }
    }

    /**
     * Lazy read: the stored report is loaded once and reused until cacheJson is set back to null.
     */
    final JSONObject getCache(Context context) {
        if (null == cacheJson) {
            cacheJson = ReportCache.read(context, strings[0]);
        }
        return cacheJson;
    }

    public final void onResume(Context context) {
        if (!canTrack(context, strings[29])) return;
        started = true;
        try {
            running = false;
        } catch (ClassCastException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!running) {
            running = true;
            // The page is identified by the context's class name, which onPause later compares
            // against.
            startTime = System.currentTimeMillis();
            pageName = context.getClass().getName();
            try {
                // The single-thread executor runs queued tasks one at a time in submission order,
                // keeping resume and pause work sequenced.
                executor.execute(new ResumeTask(this, context));
            } catch (Exception e) {
            }
        } else {
            Logger.notice(strings[2], strings[28]);
        }
    }

    /**
     * Unlike onResume this skips canTrack and takes the page name from the caller.
     */
    public final void onPageStart(Context context, String cls) {
        if (!running) {
            running = true;
            pageName = cls;
            startTime = System.currentTimeMillis();
            try {
                executor.execute(new NamedResumeTask(this, context));
            } catch (Exception e) {
            }
        } else {
            Logger.notice(strings[2], strings[10]);
        }
    }

    public final void onPause(Context context) {

        if (!canTrack(context, strings[12])) return;
        stopped = true;

        try {
            running = true;
        } catch (ClassCastException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (running) {
            running = false;

            // A duration is recorded only if the paused context's class name matches the page
            // started last; otherwise the stop is logged and dropped.
            if (pageName == null || !pageName.equals(context.getClass().getName())) {
                Logger.error(strings[2], strings[11]);
            } else {
                endTime = System.currentTimeMillis();
                // Elapsed milliseconds are truncated to whole seconds: 12500 ms becomes 12.
                long seconds = (endTime - startTime) / 1000l;
                PageDuration duration = new PageDuration(pageName, seconds);
                pageDurations.add(duration);
                // Kept for saveDurations, which uses it as the session start when none is stored.
                lastStartTime = startTime;
                try {
                    executor.execute(new PauseTask(this, context));
                } catch (Exception e) {
                }
            }
        } else {
            Logger.notice(strings[2], strings[13]);
        }
    }

    /**
     * Page end matches by the name passed to onPageStart and, unlike onPause, does not update
     * lastStartTime.
     */
    public final void onPageEnd(Context context, String cls) {
        if (running) {
            running = false;

            if (pageName == null || !pageName.equals(cls)) {
                Logger.notice(strings[2], strings[26]);
            } else {
                endTime = System.currentTimeMillis();
                long seconds = (endTime - startTime) / 1000l;
                PageDuration duration = new PageDuration(pageName, seconds);
                pageDurations.add(duration);
                try {
                    executor.execute(new NamedPauseTask(this, context));
                } catch (Exception e) {
                }
            }
        } else {
            Logger.notice(strings[2], strings[27]);
        }
    }

    /**
     * Records the open page's time so far without clearing running, so a later pause or page end
     * records the same page again from the original startTime.
     */
    public final void flush(Context context) {
        try {
            if (pageName != null && running) {
                endTime = System.currentTimeMillis();
                long seconds = (endTime - startTime) / 1000l;
                PageDuration duration = new PageDuration(pageName, seconds);
                pageDurations.add(duration);
                try {
                    executor.execute(new FlushTask(this, context));
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {

        }
    }

    static {
        // Each entry is transformed character by character into the table assigned to strings
        // below.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[30];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            // XOR-decodes each character with a five-value rolling key
            do {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 43;
                        break;
                    case 1:
                        key = 83;
                        break;
                    case 2:
                        key = 51;
                        break;
                    case 3:
                        key = 120;
                        break;
                    default:
                        key = 23;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            } while (pos < chars.length);
            // Interning makes equal decoded entries share one String instance.
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
        // Statics are reset only after the table is built, because the other methods depend on it.
        instance = null;
        started = false;
        stopped = false;
    }
}
