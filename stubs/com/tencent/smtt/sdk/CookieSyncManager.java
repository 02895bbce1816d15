/* Stand-in for Tencent X5's com.tencent.smtt.sdk.CookieSyncManager: hands on to
 * android.webkit.CookieSyncManager. */
package com.tencent.smtt.sdk;

import android.content.Context;

public class CookieSyncManager {
    private final android.webkit.CookieSyncManager mManager;

    private CookieSyncManager(android.webkit.CookieSyncManager manager) {
        mManager = manager;
    }

    public static CookieSyncManager createInstance(Context context) {
        return new CookieSyncManager(android.webkit.CookieSyncManager.createInstance(context));
    }

    public static CookieSyncManager getInstance() {
        return new CookieSyncManager(android.webkit.CookieSyncManager.getInstance());
    }

    public void sync() {
        mManager.sync();
    }
}
