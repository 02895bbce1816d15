/* Stand-in for Hyphenate's EMPushManager: keeps the nickname push notifications would show; nothing is pushed. */
package com.hyphenate.chat;

public class EMPushManager {
    private volatile String pushNickname;

    public boolean updatePushNickname(String nickname) {
        pushNickname = nickname;
        return true;
    }
}
