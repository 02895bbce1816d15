/*
 * Selects a single push channel for the app, drives its start, resume and stop, and reports its
 * registration id onward through JCoreInterface. A lazily built singleton holds the shared state:
 * the detected channel type, the Channel built for it, and a flag showing that detection has run.
 * Every public method first calls ensureInitialized, which runs detection under the instance lock
 * on first use, and only then forwards to the channel. When the type is 0 the lifecycle and
 * registration methods log and return without doing anything else.
 */
package cn.jpush.android.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.MultiSpHelper;
import cn.jiguang.api.SdkType;
import cn.jpush.android.PushAction;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.util.JLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelManager {

    // Encoded string table, decoded once when the class is loaded
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode("")
    };
    /**
     * Set after the first detection run and read under the instance lock in ensureInitialized, so
     * concurrent first calls detect only once.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Type from ChannelProvider: 0 means no channel is usable, 1 builds DefaultChannel and 2
     * builds HuaweiPushService; the value also forms part of the stored-id key.
     */
    private byte channelType = 0;
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ChannelManager instance;
    /**
     * Null until initChannel builds it, and it stays null for any type other than 1 or 2.
     */
    private Channel channel;

    private ChannelManager () {}

    /**
     * XORs each character with a key chosen by its position modulo 5, then interns the result; for
     * example, the character at position 7 uses the key for case 7 % 5 = 2.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 39;
                    break;
                case 1:
                    key = 76;
                    break;
                case 2:
                    key = 127;
                    break;
                case 3:
                    key = 13;
                    break;
                default:
                    key = 70;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    public static ChannelManager getInstance() {
        if (instance == null) {
            synchronized (ChannelManager.class) {
                if (instance == null) {
                    instance = new ChannelManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the id to JCoreInterface only when it differs from the copy stored under the per-type
     * key, so repeated calls with the same id send nothing; this method reads that key but never
     * writes it.
     */
    private void updateRegistrationId(Context context, String registrationId) {
        try {
            if(channel == null) {
                JLogger.ww(STRINGS[2], STRINGS[0]);
                return;
            }
            if(!JCoreInterface.isValidRegistered()) {
                JLogger.ww(STRINGS[2], STRINGS[10]);
                return;
            }
            boolean needRegister;
            // The key is a fixed prefix followed by the decimal type, so each channel type keeps
            // its own stored id.
            String spKey = new StringBuilder(STRINGS[11]).append(channelType).toString();
            String localRegistrationId = MultiSpHelper.getString(context, spKey, null);
            JLogger.d(STRINGS[2], STRINGS[16] + registrationId + STRINGS[13] + localRegistrationId);
            // Report again only when the stored id is missing or differs from the received one
            if(!TextUtils.isEmpty(localRegistrationId) && !TextUtils.isEmpty(registrationId)) {
                // With stored "abc" and received "abc" this is false and the method returns; with
                // "abc" against "xyz", or either side empty or null, the id is sent.
                needRegister = !TextUtils.equals(registrationId, localRegistrationId);
            }else {
                needRegister = true;
            }
            if(!needRegister) {
                JLogger.d(STRINGS[2], STRINGS[17]);
                return;
            }
            JLogger.d(STRINGS[2], STRINGS[15] + registrationId);
            byte channelType = this.channelType;
            Bundle bundle = new Bundle();
            // The action value is the same string that sendRefreshBroadcast uses as its intent
            // action.
            bundle.putString(STRINGS[9], STRINGS[12]);
            bundle.putString(STRINGS[14], registrationId);
            bundle.putByte(STRINGS[8], channelType);
            JCoreInterface.sendAction(context, PushAction.SDK_TYPE, bundle);
        } catch (Throwable e) {
            JLogger.ww(STRINGS[2], channelType + STRINGS[5] + e);
        }
    }

    private void initChannel(Context context) {
        // Any detected type outside 1 and 2 leaves channel as it was.
        channelType = (byte)ChannelProvider.detectChannelType(context);
        JLogger.d(STRINGS[2], STRINGS[21] + channelType);
        switch (channelType) {
            case 1:
                channel = new DefaultChannel();
                break;
            case 2:
                channel = new HuaweiPushService(context);
                break;
            default:
                break;
        }
    }

    /**
     * Returns false for a null context or type 0, and true otherwise. If detection gave a non-zero
     * type but no channel, initChannel runs again on every later call, which repeats detection and
     * can change channelType.
     */
    private boolean ensureInitialized(Context context) {
        synchronized (this) {
            if (context == null) {
                JLogger.ww(STRINGS[2], STRINGS[4]);
                return false;
            }
            if (!initialized.get()) {
                initChannel(context);
                initialized.set(true);
            }
            if (channelType == 0) {
                return false;
            }
            if (channel == null)
                initChannel(context);
            return true;
        }
    }

    public final void start(Context context) {
        if (context != null) {
            if (ensureInitialized(context)) {
                try {
                // The push-stopped check is made on the application context, so a stopped app
                // never restarts the channel here.
                if(null == channel || JPushInterface.isPushStopped(context.getApplicationContext())) {
                    JLogger.ww(STRINGS[2], STRINGS[0]);
                        return;
                    }
                    channel.start(context);
                } catch (Throwable e) {
                    JLogger.ww(STRINGS[2], channelType + STRINGS[6] + e);
                }
            } else {
                JLogger.w(STRINGS[2], STRINGS[3]);
            }
        } else {
            JLogger.e(STRINGS[2], STRINGS[4]);
        }
    }

    /**
     * Takes an id obtained elsewhere and, after initialization, passes it through the same change
     * check that syncRegistration uses.
     */
    public final void register(Context context, String registrationId) {
        if (context != null) {
            JLogger.d(STRINGS[2], new StringBuilder(STRINGS[22]).append(registrationId)
                    .toString());
            if (ensureInitialized(context))
                updateRegistrationId(context, registrationId);
            else
                JLogger.w(STRINGS[2], STRINGS[3]);
        } else {
            JLogger.e(STRINGS[2], STRINGS[4]);
        }
    }

    public final void resume(Context context) {
        if (context != null) {
            if (ensureInitialized(context)) {
                try {
                    if(null == channel) {
                        JLogger.ww(STRINGS[2], STRINGS[0]);
                        return;
                    }
                    channel.resume(context);
                } catch (Throwable e) {
                    JLogger.ww(STRINGS[2], channelType + STRINGS[7] + e);
                }
            } else {
                JLogger.w(STRINGS[2], STRINGS[3]);
            }
        } else {
            JLogger.e(STRINGS[2], STRINGS[4]);
        }
    }

    public final void stop(Context context) {
        if (context != null) {
            if (ensureInitialized(context)) {
                try {
                    if(null == channel) {
                        JLogger.ww(STRINGS[2], STRINGS[0]);
                        return;
                    }
                    channel.stop(context);
                } catch (Throwable e) {
                    JLogger.ww(STRINGS[2], channelType + STRINGS[20] + e);
                }
            } else {
                JLogger.w(STRINGS[2], STRINGS[3]);
            }
        } else {
            JLogger.e(STRINGS[2], STRINGS[4]);
        }
    }

    /**
     * Sends an explicit broadcast to PushReceiver tagged with the JPUSH SDK type name; it does not
     * touch the channel and only needs a non-zero type.
     */
    public final void sendRefreshBroadcast(Context context) {
        if (context != null) {
            if (ensureInitialized(context)) {
                try {
                    Intent tent = new Intent(context, PushReceiver.class);
                    tent.setAction(STRINGS[12]);
                    Bundle extras = new Bundle();
                    extras.putString(STRINGS[19], SdkType.JPUSH.name());
                    tent.putExtras(extras);
                    context.sendBroadcast(tent);
                } catch (Throwable e) {
                    JLogger.e(STRINGS[2], STRINGS[18] + e);
                }
            } else {
                JLogger.w(STRINGS[2], STRINGS[3]);
            }
        } else {
            JLogger.e(STRINGS[2], STRINGS[4]);
        }
    }

    public final void syncRegistration(Context context) {
        if (context != null) {
            JLogger.d(STRINGS[2], STRINGS[1]);
            if (ensureInitialized(context)) {
                try {
                    if(null == channel) {
                        JLogger.ww(STRINGS[2], STRINGS[0]);
                        return;
                    }
                    // For type 2 the value returned by register is ignored, so that type's id is
                    // reported only when register(Context, String) is called with it.
                    if(channelType != 2) {
                        String registrationId = channel.register(context);
                        updateRegistrationId(context, registrationId);
                    } else {
                        channel.register(context);
                    }
                } catch (Throwable e) {
                    JLogger.ww(STRINGS[2], channelType + STRINGS[5] + e);
                }
            } else {
                JLogger.w(STRINGS[2], STRINGS[3]);
            }
        } else {
            JLogger.e(STRINGS[2], STRINGS[4]);
        }
    }

    /**
     * With a null context ensureInitialized returns false without detecting, so this returns the
     * type already held, which is 0 before any successful initialization.
     */
    public final byte getChannelType(Context context) {
        ensureInitialized(context);
        return channelType;
    }
}
