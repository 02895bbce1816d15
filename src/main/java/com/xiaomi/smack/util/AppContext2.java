/*
 * Keeps the application Context in a static field and derives from it a cached 16-character device
 * hash; setContext must run before getDeviceIdHash, because the hash is read from that field.
 */
package com.xiaomi.smack.util;

import android.content.Context;
import android.util.Base64;

import com.xiaomi.channel.commonutils.logger.Logger;
import com.xiaomi.push.service.DeviceIdProvider;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppContext2 {
    private static Context appContext;
    private static String deviceIdHash;

    public static Context getContext() {
        return appContext;
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public static String getDeviceIdHash() {
        // The hash stays null when no device id is available or SHA1 is missing, and it is
        // computed again on the next call.
        if (deviceIdHash == null) {
            String deviceId = DeviceIdProvider.getDeviceId(appContext);
            if (deviceId != null) {
                try {
                    deviceIdHash = Base64.encodeToString(MessageDigest.getInstance("SHA1").digest(deviceId.getBytes()), Base64.URL_SAFE).substring(0, 16);
                } catch (NoSuchAlgorithmException e) {
                    Logger.log(e);
                }
            }
        }
        return deviceIdHash;
    }
}
