/*
 * Receives the asynchronous result of the HuaweiPush token request that
 * HuaweiPushClient.requestToken starts, and only logs the token; nothing here stores or forwards
 * it.
 */
package cn.jpush.android.channel;

import cn.jpush.android.util.JLogger;

import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.TokenResult;

final class TokenCallback implements ResultCallback<TokenResult> {
    final HuaweiPushClient owner;
    private static final String[] strings;

    TokenCallback(HuaweiPushClient huaweiPushClient) {
        this.owner = huaweiPushClient;
    }

    @Override // com.huawei.hms.support.api.client.ResultCallback
    public final void onResult(TokenResult tokenResult) {
        TokenResult tokenResult2 = tokenResult;
        // No null checks: the result and its getTokenRes() must both be non-null, or this line
        // throws inside the callback.
        JLogger.debug(strings[0], strings[1] + tokenResult2.getTokenRes().getToken());
    }

    static {
        // Fills 2 entries: the default case stores slot 0, then case 0 stores slot 1 and publishes
        // the array; each char is XORed with a key chosen by its position mod 5.
        String[] strArr = new String[2];
        int i = 0;
        String str = "";
        int i2 = -1;
        while (true) {
            char[] charArray = str.toCharArray();
            int length = charArray.length;
            for (int i3 = 0; length > i3; i3++) {
                char c = charArray[i3];
                charArray[i3] = (char) (i3 % 5 != 0 ? i3 % 5 != 1 ? i3 % 5 != 2 ? i3 % 5 != 3 ? 33 ^ c : 105 ^ c : 23 ^ c : 106 ^ c : 118 ^ c);
            }
            String intern = new String(charArray).intern();
            switch (i2) {
                case 0:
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
