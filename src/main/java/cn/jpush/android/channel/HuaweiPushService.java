/*
 * Channel implementation that drives a HuaweiPushClient. Both init and resume only call connect on
 * the wrapped HMS client; the token request then runs from that client's onConnected callback.
 * getToken triggers another request but always returns null, because the token arrives
 * asynchronously at TokenCallback. The client gets no ActivityHolder, so connection errors reached
 * this way are never resolved through an activity, only logged.
 */
package cn.jpush.android.channel;

import android.content.Context;

import cn.jpush.android.util.JLogger;

public final class HuaweiPushService extends Channel {
    /**
     * Log tag and messages, filled by the static block; entry 0 is the tag.
     */
    private static final String[] strings;
    private HuaweiPushClient pushClient;

    protected HuaweiPushService(Context context) {
        // A null context is only logged; construction continues and hands the null context to the
        // client.
        if (context == null) {
            JLogger.alert(strings[0], strings[3]);
        }
        // No holder, so HuaweiPushClient.getActivity always returns null for this channel.
        this.pushClient = new HuaweiPushClient(context, null);
    }

    @Override // cn.jpush.android.channel.Channel
    protected final void init(Context context) {
        try {
            // If the client failed to build it is null here, and the resulting exception is caught
            // and logged.
            this.pushClient.client.connect();
        } catch (Throwable th) {
            JLogger.debug(strings[0], strings[2] + th);
        }
    }

    @Override // cn.jpush.android.channel.Channel
    protected final void resume(Context context) {
        try {
            // The same call as in init; each successful connect makes onConnected request a token
            // again.
            this.pushClient.client.connect();
        } catch (Throwable th) {
            JLogger.debug(strings[0], strings[1] + th);
        }
    }

    @Override // cn.jpush.android.channel.Channel
    protected final String getToken(Context context) {
        try {
            // The request's return value is ignored; it is null in any case.
            this.pushClient.requestToken();
            return null;
        } catch (Throwable th) {
            // Uses the same message entry as resume.
            JLogger.debug(strings[0], strings[1] + th);
            return null;
        }
    }

    static {
        // Fills 4 entries with the same per-position XOR scheme: the default case fills slot 0,
        // cases 0 and 1 fill slots 1 and 2, and case 2 fills slot 3 and publishes the array.
        String[] strArr = new String[4];
        int i = 0;
        String str = "";
        int i2 = -1;
        while (true) {
            char[] charArray = str.toCharArray();
            int length = charArray.length;
            for (int i3 = 0; length > i3; i3++) {
                char c = charArray[i3];
                charArray[i3] = (char) (i3 % 5 != 0 ? i3 % 5 != 1 ? i3 % 5 != 2 ? i3 % 5 != 3 ? 23 ^ c : 28 ^ c : 83 ^ c : 55 ^ c : 36 ^ c);
            }
            String intern = new String(charArray).intern();
            switch (i2) {
                case 0:
                    strArr[i] = intern;
                    str = "";
                    i = 2;
                    i2 = 1;
                    continue;
                case 1:
                    strArr[i] = intern;
                    str = "";
                    i = 3;
                    i2 = 2;
                    continue;
                case 2:
                    strArr[i] = intern;
                    strings = strArr;
                    break;
                default:
                    strArr[i] = intern;
                    str = "";
                    i = 1;
                    i2 = 0;
                    continue;
            }
            break;
        }
    }
}
