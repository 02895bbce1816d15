/* Stand-in for ShareSDK's Platform: one third-party platform, its listener and its stored account data. */
package cn.sharesdk.framework;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    protected PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public abstract String getName();

    /** Fetches the user's account from the platform and reports it to the listener. */
    public abstract void showUser(String account);
}
