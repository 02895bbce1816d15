/*
 * Stand-in for Hyphenate's EMClient. The IM server is not rebuilt: accounts (name -> password) and the logged-in
 * user are kept in memory for the life of the process. Calls that are asynchronous in the SDK call their
 * EMCallBack at once, on the calling thread.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final Map<String, String> accounts = new HashMap<String, String>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMPushManager pushManager = new EMPushManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Registers an account; a taken name throws USER_ALREADY_EXIST, an empty one USER_ILLEGAL_ARGUMENT. */
    public void createAccount(String username, String password) throws HyphenateException {
        if (username == null || username.isEmpty()) {
            throw new HyphenateException(EMError.USER_ILLEGAL_ARGUMENT, "illegal user name");
        }
        synchronized (accounts) {
            if (accounts.containsKey(username)) {
                throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user already exist");
            }
            accounts.put(username, password);
        }
    }

    /** Logs in when the name and password match a created account, else onError(USER_AUTHENTICATION_FAILED). */
    public void login(String username, String password, EMCallBack callback) {
        boolean ok;
        synchronized (accounts) {
            ok = accounts.containsKey(username) && equal(accounts.get(username), password);
        }
        if (ok) {
            currentUser = username;
            callback.onSuccess();
        } else {
            callback.onError(EMError.USER_AUTHENTICATION_FAILED, "invalid user name or password");
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        callback.onSuccess();
    }

    /** The logged-in user's name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
