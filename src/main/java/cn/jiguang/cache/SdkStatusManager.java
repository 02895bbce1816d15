/*
 * Detects once, at construction, which companion SDK classes are on the classpath, and turns those
 * flags into bitmasks and a keep-or-reset decision for the shared session. reportSdkStatus
 * compares each SDK's current ConfigStore value with the last value committed through
 * MultiSpHelper and sends one binary packet through SessionManager for each SDK whose value
 * changed. Each send records the SDK name in pendingReports. The success, failure and timeout
 * callbacks remove entries from that map. Only success commits the current value as the last one
 * sent, so a failed or timed-out report is sent again on the next call.
 */
package cn.jiguang.cache;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.api.MultiSpHelper;
import cn.jiguang.api.SdkType;
import cn.jiguang.api.utils.OutputDataUtil;
import cn.jiguang.connection.SessionManager;
import cn.jiguang.storage.CoreInfo;
import cn.jiguang.logging.Logger2;

import java.util.HashMap;
import java.util.Map;

public final class SdkStatusManager {
    /**
     * Table of 29 entries filled once by the static block; every log message and probed class name
     * below is read from it by index.
     */
    private static final String[] strings;
    private static final Object lock = new Object();
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile SdkStatusManager instance;
    private boolean hasJMessage = false;
    private boolean hasJAnalytics = false;
    private boolean hasJShare = false;
    /**
     * Plain HashMap with no locking in the shown code; it maps the uid written into a packet to
     * the SDK name reported in it.
     */
    private Map<Long, String> pendingReports = new HashMap<>();
    private boolean hasJPush = false;

    static {
        String[] decoded = new String[29];
        for (int i = 0; i < decoded.length; i++) {
            decoded[i] = decode("");
        }
        strings = decoded;
    }

    // Reverses the XOR encoding applied to the stored strings
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key repeats every five characters, chosen by the character's position.
            switch (i % 5) {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 77;
                    break;
                case 2:
                    key = 109;
                    break;
                case 3:
                    key = 53;
                    break;
                default:
                    key = 28;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning means equal decoded strings share one instance.
        return new String(chars).intern();
    }

    /**
     * Presence is probed only here, so the four flags stay fixed for the life of the singleton.
     */
    private SdkStatusManager() {
        this.hasJPush = checkJPush();
        this.hasJMessage = checkJMessage();
        this.hasJAnalytics = checkJAnalytics();
        this.hasJShare = checkJShare();
    }

    public static SdkStatusManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SdkStatusManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the configured value only when it is non-empty and differs from the last committed
     * one. For example, a stored "2.0" against a last "1.9" gives "2.0", and an equal pair gives
     * "". An empty stored value also gives "", whatever was committed before.
     */
    private static String getChangedValue(Context context, String sdkName) {
        ConfigStore.getInstance();
        String value = ConfigStore.getString(sdkName, "");
        String lastValue = MultiSpHelper.getString(context, strings[10] + sdkName, "");
        if (!TextUtils.isEmpty(value) && !value.equals(lastValue)) {
            return value;
        }
        Logger2.verbose(strings[3], strings[11] + sdkName + strings[12] + (TextUtils.isEmpty(value) ? strings[9] : value));
        return "";
    }

    private void sendSdkInfo(short sdkTypeId, String data, String sdkName) {
        Logger2.debug(strings[3], strings[0] + sdkName + strings[1] + sdkTypeId + strings[2] + data);
        long sessionId = CoreInfo.getSessionId();
        int appKey = CoreInfo.getAppKey();
        long uid = CoreInfo.getUid();
        // The packet is built in a buffer of 20480 bytes. A two-byte length placeholder and two
        // one-byte header fields come first. Then uid (8 bytes), app key (4), session id (8), the
        // SDK type id and a constant 1 follow: 26 bytes before the length-prefixed payload.
        OutputDataUtil outputData = new OutputDataUtil(20480);
        outputData.writeU16(0);
        outputData.writeU8(0);
        outputData.writeU8(26);
        outputData.writeU64(uid);
        outputData.writeU32(appKey);
        outputData.writeU64(sessionId);
        outputData.writeU8(sdkTypeId);
        outputData.writeU8(1);
        // The no-argument getBytes encodes with the platform default charset.
        outputData.writeByteArrayincludeLength(data.getBytes());
        // Rewrites the leading placeholder with the final write position, so the placeholder must
        // be written first.
        outputData.writeU16At(outputData.current(), 0);
        byte[] bytes = outputData.toByteArray();
        SessionManager.getInstance();
        SessionManager.sendBytes(bytes, SdkType.JCORE.name(), 0);
        // Stored only after the send call returns, so each callback's lookup can find it.
        this.pendingReports.put(uid, sdkName);
    }

    /**
     * Delegates to ConfigStore with slot 0.
     */
    public static boolean isEnabled() {
        ConfigStore.getInstance();
        return ConfigStore.isEnabled(0);
    }

    /**
     * Reads all four changed values before sending any, so every comparison uses the same
     * committed state. Type ids are 1 for push, 2 for messaging, 4 for analytics and 5 for share.
     * A null context sends nothing and only logs a warning.
     */
    public final void reportSdkStatus(Context context) {
        if (context != null) {
            String pushValue = getChangedValue(context, SdkType.JPUSH.name());
            String messageValue = getChangedValue(context, SdkType.JMESSAGE.name());
            String analyticsValue = getChangedValue(context, SdkType.JANALYTICS.name());
            String shareValue = getChangedValue(context, SdkType.JSHARE.name());
            if (!TextUtils.isEmpty(pushValue)) {
                sendSdkInfo((short) 1, pushValue, SdkType.JPUSH.name());
            }
            if (!TextUtils.isEmpty(messageValue)) {
                sendSdkInfo((short) 2, messageValue, SdkType.JMESSAGE.name());
            }
            if (!TextUtils.isEmpty(analyticsValue)) {
                sendSdkInfo((short) 4, analyticsValue, SdkType.JANALYTICS.name());
            }
            if (!TextUtils.isEmpty(shareValue)) {
                sendSdkInfo((short) 5, shareValue, SdkType.JSHARE.name());
            }
            return;
        }
        Logger2.warn(strings[3], strings[21]);
    }

    public final void onReportFailed(Context context, long msgId, int errCode) {
        // An id that is not in the map is only logged. Nothing is committed either way, so the
        // value stays "changed" and is reported again later.
        String sdkName = this.pendingReports.remove(Long.valueOf(msgId));
        if (TextUtils.isEmpty(sdkName)) {
            Logger2.debug(strings[3], strings[16] + msgId);
        } else {
            Logger2.debug(strings[3], strings[13] + msgId + strings[15] + sdkName + strings[17] + errCode);
            ConfigStore.getInstance();
            if (TextUtils.isEmpty(ConfigStore.getString(sdkName, ""))) {
                Logger2.debug(strings[3], strings[14] + sdkName);
            }
        }
        // Resets the session only when nothing is pending and neither push nor messaging is
        // present.
        if ((this.pendingReports == null || this.pendingReports.isEmpty()) && !this.hasJMessage && !this.hasJPush) {
            SessionManager.getInstance().reset();
        }
    }

    public final void onReportTimeout(Context context, long msgId) {
        Logger2.debug(strings[3], strings[8] + msgId);
        // Unlike failure, the removed name is not inspected.
        this.pendingReports.remove(Long.valueOf(msgId));
        if ((this.pendingReports == null || this.pendingReports.isEmpty()) && !this.hasJMessage && !this.hasJPush) {
            SessionManager.getInstance().reset();
        }
    }

    public final void onReportSuccess(Context context, long msgId) {
        String sdkName = this.pendingReports.remove(Long.valueOf(msgId));
        if (TextUtils.isEmpty(sdkName)) {
            Logger2.debug(strings[3], strings[22] + msgId);
        } else {
            Logger2.debug(strings[3], strings[24] + msgId + strings[15] + sdkName);
            ConfigStore.getInstance();
            String value = ConfigStore.getString(sdkName, "");
            if (TextUtils.isEmpty(value)) {
                Logger2.debug(strings[3], strings[23] + sdkName);
            } else {
                // Committing here is what makes getChangedValue return "" for this SDK until its
                // configured value changes again.
                MultiSpHelper.commitString(context, strings[10] + sdkName, value);
            }
        }
        // Success uses the wider shouldKeepConnection test, which also keeps the session while
        // analytics or share still have unsent changes.
        if (!shouldKeepConnection(context)) {
            SessionManager.getInstance().reset();
        }
    }

    /**
     * Returns true whenever push or messaging is present. Otherwise it returns true only if a
     * present SDK still has a changed, unsent value. A null context yields false and logs an
     * error.
     */
    public final boolean shouldKeepConnection(Context context) {
        boolean active;
        if (this.hasJPush || this.hasJMessage) {
            active = true;
        } else {
            active = false;
            if (context != null) {
                if (this.hasJAnalytics && !TextUtils.isEmpty(getChangedValue(context, SdkType.JANALYTICS.name()))) {
                    active = true;
                } else if (this.hasJShare && !TextUtils.isEmpty(getChangedValue(context, SdkType.JSHARE.name()))) {
                    active = true;
                } else if (this.hasJPush && !TextUtils.isEmpty(getChangedValue(context, SdkType.JPUSH.name()))) {
                    active = true;
                } else if (this.hasJMessage && !TextUtils.isEmpty(getChangedValue(context, SdkType.JMESSAGE.name()))) {
                    active = true;
                }
            }
            if (context == null) {
                Logger2.error(strings[3], strings[20]);
            }
        }
        return active;
    }

    /**
     * Bit 1 marks push. Messaging adds 32 when the status code is non-negative or registration is
     * recorded, and adds 64 otherwise. For example, push plus registered messaging gives 1|32 =
     * 33.
     */
    public final short getBasicFlags() {
        short flag = (short) 0;
        if (this.hasJPush) {
            flag = (short) 1;
        }
        if (this.hasJMessage) {
            if (CoreInfo.getStatusCode() >= 0 || CoreInfo.isRegistered()) {
                return (short) (flag | 32);
            }
            return (short) (flag | 64);
        }
        return flag;
    }

    /**
     * Bit 1 marks push, 4 analytics, 8 share and 32 messaging, with no registration check. With
     * all four present the result is 1|4|8|32 = 45.
     */
    public final short getAnalyticsShareFlags() {
        short flag = (short) 0;
        if (this.hasJPush) {
            flag = (short) 1;
        }
        if (this.hasJAnalytics) {
            flag = (short) (flag | 4);
        }
        if (this.hasJShare) {
            flag = (short) (flag | 8);
        }
        if (this.hasJMessage) {
            return (short) (flag | 32);
        }
        return flag;
    }

    /**
     * Merges both schemes: messaging takes 32 or 64 as in getBasicFlags, and analytics and share
     * add 4 and 8. For example, all four present with messaging unregistered gives 1|64|4|8 = 77.
     */
    public final short getAllFlags() {
        short flag = (short) 0;
        if (this.hasJPush) {
            flag = (short) 1;
        }
        if (this.hasJMessage) {
            if (CoreInfo.getStatusCode() >= 0 || CoreInfo.isRegistered()) {
                flag = (short) (flag | 32);
            } else {
                flag = (short) (flag | 64);
            }
        }
        if (this.hasJAnalytics) {
            flag = (short) (flag | 4);
        }
        if (this.hasJShare) {
            return (short) (flag | 8);
        }
        return flag;
    }

    public final boolean hasJPushOrJMessage() {
        return this.hasJMessage || this.hasJPush;
    }

    /**
     * Picks one of two table entries, depending only on whether messaging is present.
     */
    public final String getStatusText() {
        if (this.hasJMessage) {
            return strings[6];
        }
        return strings[7];
    }

    /**
     * Loading the class by name proves presence. A ClassNotFoundException leaves the result false
     * and logs its message before the final result is logged.
     */
    private static boolean checkJPush() {
        boolean found = false;
        try {
            Class.forName(strings[28]);
            found = true;
        } catch (ClassNotFoundException e) {
            Logger2.verbose(strings[3], strings[27] + e.getMessage());
        }
        Logger2.verbose(strings[3], strings[27] + found);
        return found;
    }

    /**
     * Same probe as checkJPush, using the messaging entries of the table.
     */
    private static boolean checkJMessage() {
        boolean found = false;
        try {
            Class.forName(strings[5]);
            found = true;
        } catch (ClassNotFoundException e) {
            Logger2.verbose(strings[3], strings[4] + e.getMessage());
        }
        Logger2.verbose(strings[3], strings[4] + found);
        return found;
    }

    /**
     * Same probe, using the analytics entries.
     */
    private static boolean checkJAnalytics() {
        boolean found = false;
        try {
            Class.forName(strings[25]);
            found = true;
        } catch (ClassNotFoundException e) {
            Logger2.verbose(strings[3], strings[26] + e.getMessage());
        }
        Logger2.verbose(strings[3], strings[26] + found);
        return found;
    }

    /**
     * Same probe, using the share entries.
     */
    private static boolean checkJShare() {
        boolean found = false;
        try {
            Class.forName(strings[19]);
            found = true;
        } catch (ClassNotFoundException e) {
            Logger2.verbose(strings[3], strings[18] + e.getMessage());
        }
        Logger2.verbose(strings[3], strings[18] + found);
        return found;
    }
}
