/*
 * Records uncaught exceptions into a JSON crash log in the app's private files and later turns
 * that log into a report. register installs the singleton as the default uncaught-exception
 * handler. On a crash, uncaughtException merges the throwable into the stored log through
 * recordCrash, rewrites the file and gives a ReportThread up to two seconds before passing the
 * crash on. reportCrash, guarded by an in-process lock plus a file lock, wraps the log with device
 * and network data via buildReportJson, hands it to ReportCache and deletes the file. The enabled
 * flag, persisted in CoreInfo, decides whether crashes are recorded.
 */
package cn.jiguang.app.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jiguang.cache.ReportCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.channels.FileLock;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jiguang.storage.CoreInfo;
import cn.jiguang.log.Logger2;
import cn.jiguang.util.CommonUtils;
import cn.jiguang.util.StringUtils;

public final class CrashReporter
    implements Thread.UncaughtExceptionHandler
{

    private CrashReporter()
    {
        lock = new ReentrantLock();
        defaultHandler = null;
        enabled = true;
        boolean flag = CoreInfo.isCrashLogEnabled();
        enabled = flag;
    }

    public static CrashReporter getInstance()
    {
        return instance;
    }

    /**
     * Prefixes s to the throwable's text, splits the result and scans the pieces from last to
     * first for one ending in STRINGS[17] or STRINGS[18]. The first such piece found is returned;
     * otherwise, or if the split fails, the whole combined text is returned.
     */
    private static String findCrashSource(Throwable throwable, String s)
    {
        String s1 = s + throwable.toString();
        try
        {
            String as[] = s1.split("");
            if(as.length > 1)
            {
                for(int i = as.length - 1; i >= 0; i--)
                {
                    if(as[i].endsWith(STRINGS[17]) || as[i].endsWith(STRINGS[18]))
                        return as[i];
                }
                return s1;
            }
        }
        catch(NullPointerException | PatternSyntaxException exception) { }
        return s1;
    }

    /**
     * Merges one throwable into the crash log array, creating an array when none is passed. The
     * full stack trace identifies an entry: a matching entry has its counter raised, its time
     * refreshed and is moved to the end. Otherwise a new entry is appended with count 1, the crash
     * source, the network type and the app version. Times are the wall clock plus CoreInfo's
     * offset. On a JSON or package lookup error the array is returned as it stands.
     */
    private JSONArray recordCrash(Context context, JSONArray jsonarray, Throwable throwable, String s)
    {
        JSONArray jsonarray1 = jsonarray;
        StringWriter stringwriter = new StringWriter();
        PrintWriter printwriter = new PrintWriter(stringwriter);
        throwable.printStackTrace(printwriter);
        String s1 = stringwriter.toString();
        if(jsonarray == null)
            jsonarray1 = new JSONArray();
        int k = 0;
        try
        {
            JSONObject jsonobject = null;
            long l2 = CoreInfo.getTimeOffset();
            int j = 0;
            while(j < jsonarray1.length())
            {
                // An element that is not an object, or whose trace differs, is skipped. getString
                // throws when the trace key is missing, which ends the whole merge through the
                // catch below.
                if((jsonobject = jsonarray1.optJSONObject(j)) == null || !s1.equals(jsonobject.getString(STRINGS[3])))
                {
                    jsonobject = null;
                    j++;
                    continue;
                }
                // Same stack trace already recorded: bump its counter and time
                k = j;
                int i = jsonobject.getInt(STRINGS[2]) + 1;
                jsonobject.put(STRINGS[2], i);
                jsonobject.put(STRINGS[4], System.currentTimeMillis() + l2);
                break;
            }
            if(jsonobject == null)
            {
                JSONObject jsonobject1 = new JSONObject();
                jsonobject1.put(STRINGS[4], System.currentTimeMillis() + l2);
                jsonobject1.put(STRINGS[3], s1);
                jsonobject1.put(STRINGS[8], findCrashSource(throwable, s));
                jsonobject1.put(STRINGS[2], 1);
                // The network type is read from the context passed in, while version data comes
                // from the context stored by register, enable or disable.
                if(this.context != null || context != null)
                    jsonobject1.put(STRINGS[1], CommonUtils.getNetworkType(context));
                if(this.context != null)
                {
                    PackageInfo packageinfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 1);
                    if(packageinfo != null)
                    {
                        // A missing version name falls back to STRINGS[7]; the version code is
                        // stored as a string.
                        String s3 = packageinfo.versionName != null ? packageinfo.versionName : STRINGS[7];
                        String s4 = "" + packageinfo.versionCode;
                        jsonobject1.put(STRINGS[6], s3);
                        jsonobject1.put(STRINGS[5], s4);
                    }
                }
                jsonarray1.put(jsonobject1);
                return jsonarray1;
            }
            // Move the updated entry to the end of the list
            jsonarray1 = removeCrashEntry(jsonarray1, k);
            // For example, with three entries and a match at index 1, removal leaves entries 0 and
            // 2 and the append gives the order 0, 2, 1, so the most recently seen crash is last.
            jsonarray1.put(jsonobject);
            return jsonarray1;
        }
        catch(JSONException | PackageManager.NameNotFoundException exception) { }
        return jsonarray1;
    }

    /**
     * Copies every element except index i into a new array. An index outside the array just yields
     * a copy, and a null input yields null.
     */
    private static JSONArray removeCrashEntry(JSONArray jsonarray, int i)
    {
        if(jsonarray != null)
        {
            JSONArray jsonarray1 = new JSONArray();
            for(int j = 0; j < jsonarray.length(); j++)
            {
                if(j != i)
                {
                    try
                    {
                        jsonarray1.put(jsonarray.get(j));
                    }
                    catch(JSONException jsonexception) { }
                }
            }
            return jsonarray1;
        }
        return null;
    }

    /**
     * Acts only when s is non-empty and equals STRINGS[14], the same value buildReportJson stores
     * under STRINGS[19]; s1 is only logged. With a context and CoreInfo.canReport, it takes both
     * locks, saves a built report to ReportCache and deletes the crash log only when a report was
     * built, then releases the locks.
     */
    public static void reportCrash(Context context, String s, String s1)
    {
        Logger2.debug(STRINGS[13], (new StringBuilder(STRINGS[15])).append(s).append(STRINGS[11]).append(s1).toString());
        if(StringUtils.isEmpty(s))
        {
            Logger2.debug(STRINGS[13], STRINGS[12]);
        } else
        if(!s.equals(STRINGS[14]))
        {
            Logger2.warn(STRINGS[13], STRINGS[16]);
        } else
        {
            CrashReporter crashreporter = instance;
            if(context == null)
            {
                Logger2.warn(STRINGS[13], STRINGS[10]);
            } else
            if(CoreInfo.canReport())
            {
                if(crashreporter.tryAcquireLock(context))
                {
                    JSONObject jsonobject;
                    if((jsonobject = buildReportJson(context)) != null)
                    {
                        ReportCache.saveObject(context, jsonobject);
                        deleteCrashLog(context);
                    }
                    crashreporter.releaseLock();
                    return;
                }
                Logger2.debug(STRINGS[13], STRINGS[9]);
            }
        }
    }

    /**
     * Overwrites the crash log file with the array's JSON text, encoded in the platform default
     * charset. A null context skips the write, and I/O errors are swallowed.
     */
    private static void saveCrashLog(Context context, JSONArray jsonarray)
    {
        String s = jsonarray.toString();
        if(s != null && s.length() > 0 && context != null)
        {
            try
            {
                FileOutputStream fileoutputstream = context.openFileOutput(STRINGS[0], Context.MODE_PRIVATE);
                fileoutputstream.write(s.getBytes());
                fileoutputstream.flush();
                fileoutputstream.close();
                return;
            }
            catch(FileNotFoundException filenotfoundexception)
            {
                return;
            }
            catch(IOException ioexception)
            {
                return;
            }
        }
    }

    /**
     * Releases the file lock, then the in-process lock. Call it only after tryAcquireLock returned
     * true, because ReentrantLock.unlock throws IllegalMonitorStateException when the current
     * thread does not hold the lock.
     */
    final void releaseLock()
    {
        if(fileLock != null)
        {
            try
            {
                fileLock.release();
            }
            catch(IOException ioexception) { }
        }
        lock.unlock();
    }

    public static void deleteCrashLog(Context context)
    {
        if(context == null)
        {
            Logger2.warn(STRINGS[13], STRINGS[24]);
        } else
        {
            // Deleting the file lets the next crash start a fresh log, so entries already handed
            // to ReportCache are not sent again.
            File file = new File(context.getFilesDir(), STRINGS[0]);
            if(file.exists())
                file.delete();
        }
    }

    /**
     * Returns null when there is no readable crash log. Otherwise it returns an object with the
     * crash array, the uid, the STRINGS[14] marker, the network type and, when non-empty, the
     * device info map. A failure partway leaves only the fields put before it.
     */
    public static JSONObject buildReportJson(Context context)
    {
        JSONArray jsonarray = readCrashLog(context);
        JSONObject jsonobject = null;
        if(jsonarray != null)
        {
            jsonobject = new JSONObject();
            try
            {
                jsonobject.put(STRINGS[23], jsonarray);
                jsonobject.put(STRINGS[22], CoreInfo.getUid());
                jsonobject.put(STRINGS[19], STRINGS[14]);
                jsonobject.put(STRINGS[21], CommonUtils.getNetworkType(context));
                Map<String, String> map = DeviceInfoHelper.collectDeviceInfo(context);
                JSONObject jsonobject2 = new JSONObject(map);
                if(jsonobject2.length() > 0)
                    jsonobject.put(STRINGS[20], jsonobject2);
            }
            catch(JSONException jsonexception1) { }
            catch(Exception exception1) { }
        }
        return jsonobject;
    }

    private static JSONArray readCrashLog(Context context)
    {
        // Returns null for a missing file, empty content or text that does not parse as a JSON
        // array. The file is read in 1024-byte chunks, and the stream is closed in every case.
        if(!(new File(context.getFilesDir(), STRINGS[0])).exists())
        {
            return null;
        }
        JSONArray jsonarray = null;
        FileInputStream fileinputstream = null;
        try
        {
            fileinputstream = context.openFileInput(STRINGS[0]);
            byte abyte0[] = new byte[1024];
            StringBuffer stringbuffer = new StringBuffer();
            int i;
            while((i = fileinputstream.read(abyte0)) != -1)
            {
                stringbuffer.append(new String(abyte0, 0, i));
            }
            if(stringbuffer.toString().length() > 0)
                jsonarray = new JSONArray(stringbuffer.toString());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        finally
        {
            if(fileinputstream != null)
                try
                {
                    fileinputstream.close();
                }
                catch(IOException ioexception)
                {
                    ioexception.printStackTrace();
                }
        }
        return jsonarray;
    }

    /**
     * Takes two locks without waiting: the ReentrantLock excludes other threads of this process,
     * and the FileLock on file STRINGS[28] excludes other processes. If the file lock cannot be
     * had, the ReentrantLock is released again, so a false result leaves nothing held.
     */
    final boolean tryAcquireLock(Context context)
    {
        boolean flag = false;
        if(context == null)
        {
            Logger2.warn(STRINGS[13], STRINGS[27]);
        } else
        {
            if(lock.tryLock())
            {
                try
                {
                    FileOutputStream fileoutputstream = context.openFileOutput(STRINGS[28], Context.MODE_PRIVATE);
                    FileLock filelock = fileoutputstream.getChannel().tryLock();
                    fileLock = filelock;
                    if(fileLock != null)
                        flag = true;
                }
                catch(IOException ioexception) { }
                if(!flag)
                    lock.unlock();
            }
            boolean flag1 = flag;
            return flag1;
        }
        return false;
    }

    /**
     * Remembering the previous handler only once keeps a second register call from saving this
     * object as its own successor.
     */
    public final void register(Context context)
    {
        this.context = context;
        if(defaultHandler == null)
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * CoreInfo is written only when the flag actually changes; the context is stored either way.
     */
    public final void enable(Context context)
    {
        this.context = context;
        if(!enabled)
        {
            enabled = true;
            CoreInfo.setCrashLogEnabled(true);
        }
    }

    public final void disable(Context context)
    {
        this.context = context;
        if(enabled)
        {
            enabled = false;
            CoreInfo.setCrashLogEnabled(false);
        }
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable)
    {
        if(!enabled)
        {
            Logger2.debug(STRINGS[13], STRINGS[26]);
        } else
        {
            Logger2.debug(STRINGS[13], STRINGS[25]);
            Context context1 = context;
            // The existing log is read, the crash is merged in, and the file is deleted before the
            // new array is written, so the file ends up holding exactly the merged array.
            JSONArray jsonarray = recordCrash(context1, readCrashLog(context1), throwable, "");
            deleteCrashLog(context);
            saveCrashLog(context, jsonarray);
            ReportThread reportthread = new ReportThread(this);
            reportthread.start();
            try
            {
                // Waiting at most two seconds gives the report thread a chance to run before the
                // process goes down, without letting a stalled report block the crash path
                // indefinitely.
                reportthread.join(2000L);
            }
            catch(InterruptedException interruptedexception) { }
        }
        // The crash is handed to the handler that was installed before register, unless that
        // handler is this object, and is then rethrown wrapped in a RuntimeException.
        if(defaultHandler != this)
            defaultHandler.uncaughtException(thread, throwable);
        throw new RuntimeException(throwable);
    }

    private static final String STRINGS[];
    private static CrashReporter instance;
    /**
     * Held from a successful tryAcquireLock until releaseLock.
     */
    private FileLock fileLock;
    Context context;
    private Lock lock;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Starts from the CoreInfo setting and is checked on every uncaught exception; enable and
     * disable keep it and the stored setting in step.
     */
    public boolean enabled;

    // The strings are stored XOR-encoded and decoded when the class is loaded.
    static
    {
        String sources[] = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", ""
        };
        String as[] = new String[29];
        for(int n = 0; n < sources.length; n++)
        {
            char ac[] = sources[n].toCharArray();
            int j = 0;
            do
            {
                char c1 = ac[j];
                int l;
                switch(j % 5)
                {
                case 0:
                    l = 13;
                    break;
                case 1:
                    l = 115;
                    break;
                case 2:
                    l = 37;
                    break;
                case 3:
                    l = 122;
                    break;
                default:
                    l = 75;
                    break;
                }
                ac[j] = (char)(c1 ^ l);
                j++;
            } while(j < ac.length);
            as[n] = (new String(ac)).intern();
        }
        STRINGS = as;
        // The singleton is created only after STRINGS is assigned, so methods reached through
        // getInstance find the table in place.
        instance = new CrashReporter();
    }
}
