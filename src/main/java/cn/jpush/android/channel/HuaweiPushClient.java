/*
 * Wraps an HMS HuaweiApiClient that carries the push API and reacts to its connection events. The
 * constructor builds the client and registers this object as both its connection callback and its
 * failure listener. Once a connect call made elsewhere succeeds, onConnected calls requestToken,
 * which asks HuaweiPush for a token only while the client reports connected and hands the
 * asynchronous result to a TokenCallback. When a failed connection is one the availability service
 * counts as user-resolvable, resolution is started only if the ActivityHolder supplies an
 * activity. Every log call takes its tag and text from the strings table filled in the static
 * initializer.
 */
package cn.jpush.android.channel;

import android.app.Activity;
import android.content.Context;

import cn.jpush.android.util.JLogger;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;

public final class HuaweiPushClient implements HuaweiApiAvailability.OnUpdateListener, HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {
    /**
     * Log tags and message texts, filled once by the static block; entry 0 is the tag passed on
     * every log call in this class.
     */
    private static final String[] strings;
    /**
     * May be null, as HuaweiPushService passes it; then getActivity returns null and error
     * resolution is skipped.
     */
    private ActivityHolder activityHolder;
    /**
     * Stays null if building fails in the constructor; isClientConnected guards against that,
     * while callers that use it directly depend on their own catch blocks.
     */
    protected HuaweiApiClient client;

    public HuaweiPushClient(Context context, ActivityHolder activityHolder) {
        this.activityHolder = activityHolder;
        // Catching Throwable rather than Exception also swallows linkage errors, so construction
        // never throws; a failure is only logged and client stays null.
        try {
            this.client = new HuaweiApiClient.Builder(context).addApi(HuaweiPush.PUSH_API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        } catch (Throwable th) {
            JLogger.debug(strings[0], strings[6] + th);
        }
    }

    private Activity getActivity() {
        if (this.activityHolder == null) {
            return null;
        }
        return this.activityHolder.activity;
    }

    private boolean isClientConnected() {
        // Any throwable from the client's own check is logged and counted as not connected, so
        // requestToken then only warns.
        try {
            if (this.client != null && this.client.isConnected()) {
                return true;
            }
        } catch (Throwable th) {
            JLogger.debug(strings[0], strings[1] + th);
        }
        return false;
    }

    @Override // com.huawei.hms.api.HuaweiApiClient.ConnectionCallbacks
    public final void onConnected() {
        JLogger.info(strings[0], strings[4]);
        // Chaining the token request here means a token is asked for each time a connection
        // completes, including after each reconnect.
        requestToken();
    }

    @Override // com.huawei.hms.api.HuaweiApiClient.ConnectionCallbacks
    public final void onConnectionSuspended(int i) {
        // Only the suspension cause code is logged; nothing here reconnects.
        JLogger.info(strings[0], strings[5] + i);
    }

    @Override // com.huawei.hms.api.HuaweiApiClient.OnConnectionFailedListener
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        JLogger.info(strings[0], strings[8] + getActivity() + strings[10] + connectionResult.getErrorCode());
        try {
            // Only user-resolvable error codes get a resolution attempt; any other code ends after
            // the log lines.
            boolean userResolvableError = HuaweiApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode());
            JLogger.alert(strings[0], strings[8] + userResolvableError);
            if (userResolvableError) {
                if (getActivity() != null) {
                    // This object is passed as the update listener, so a failed update ends in
                    // onUpdateFailed; returning here skips the no-activity alert.
                    HuaweiApiAvailability.getInstance().resolveError(getActivity(), connectionResult.getErrorCode(), 10001, this);
                    return;
                }
                JLogger.alert(strings[0], strings[9]);
            }
        } catch (Throwable th) {
            JLogger.alert(strings[0], strings[7] + th);
        }
    }

    @Override // com.huawei.hms.api.HuaweiApiAvailability.OnUpdateListener
    public final void onUpdateFailed(ConnectionResult connectionResult) {
        // Null-safe: the error code part becomes null when no result is given.
        JLogger.alert(strings[0], strings[11] + getActivity() + strings[10] + (connectionResult == null ? null : Integer.valueOf(connectionResult.getErrorCode())));
    }

    /**
     * Always returns null; the token reaches TokenCallback later, on the result callback, and is
     * only logged there.
     */
    protected final String requestToken() {
        try {
            if (isClientConnected()) {
                // The callback keeps a reference to this client.
                HuaweiPush.HuaweiPushApi.getToken(this.client).setResultCallback(new TokenCallback(this));
            } else {
                JLogger.warn(strings[0], strings[3]);
            }
        } catch (Throwable th) {
            JLogger.debug(strings[0], strings[2] + th);
        }
        return null;
    }

    static {
        // Fills 12 entries in a loop: each pass transforms the current literal char by char,
        // interns it and stores it at index i, then i2 picks the next slot. The default case (i2
        // starts at -1) fills slot 0, cases 0 to 9 fill slots 1 to 10, and case 10 fills slot 11
        // and publishes the array.
        String[] strArr = new String[12];
        int i = 0;
        String str = "";
        int i2 = -1;
        while (true) {
            char[] charArray = str.toCharArray();
            int length = charArray.length;
            for (int i3 = 0; length > i3; i3++) {
                char c = charArray[i3];
                // Each char is XORed with one of five keys chosen by its position mod 5, so the
                // key pattern repeats every five chars.
                charArray[i3] = (char) (i3 % 5 != 0 ? i3 % 5 != 1 ? i3 % 5 != 2 ? i3 % 5 != 3 ? 81 ^ c : 115 ^ c : 10 ^ c : 56 ^ c : 14 ^ c);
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
                    str = "";
                    i = 4;
                    i2 = 3;
                    continue;
                case 3:
                    strArr[i] = intern;
                    str = "";
                    i = 5;
                    i2 = 4;
                    continue;
                case 4:
                    strArr[i] = intern;
                    str = "";
                    i = 6;
                    i2 = 5;
                    continue;
                case 5:
                    strArr[i] = intern;
                    str = "";
                    i = 7;
                    i2 = 6;
                    continue;
                case 6:
                    strArr[i] = intern;
                    str = "";
                    i = 8;
                    i2 = 7;
                    continue;
                case 7:
                    strArr[i] = intern;
                    str = "";
                    i = 9;
                    i2 = 8;
                    continue;
                case 8:
                    strArr[i] = intern;
                    str = "";
                    i = 10;
                    i2 = 9;
                    continue;
                case 9:
                    strArr[i] = intern;
                    str = "";
                    i = 11;
                    i2 = 10;
                    continue;
                case 10:
                    strArr[i] = intern;
                    // The array is published only after all slots are filled; the switch break is
                    // followed by the loop break below.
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
