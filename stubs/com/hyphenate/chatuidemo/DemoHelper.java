/*
 * Stand-in for the Hyphenate demo's DemoHelper: keeps the current user name and hands logout on to EMClient.
 * There are no group or contact events to listen to.
 */
package com.hyphenate.chatuidemo;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.parse.UserProfileManager;

public class DemoHelper {
    private static final DemoHelper INSTANCE = new DemoHelper();

    private final UserProfileManager userProfileManager = new UserProfileManager();
    private volatile String currentUserName;

    public static DemoHelper getInstance() {
        return INSTANCE;
    }

    public void setCurrentUserName(String username) {
        currentUserName = username;
    }

    /** Nothing to register: this build has no groups or contacts. */
    public void registerGroupAndContactListener() {
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        currentUserName = null;
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }
}
