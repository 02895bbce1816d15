/* Stand-in for the Hyphenate demo's DemoDBManager: the IM data lives in memory, so there is no database to close. */
package com.hyphenate.chatuidemo.db;

public class DemoDBManager {
    private static final DemoDBManager INSTANCE = new DemoDBManager();

    public static DemoDBManager getInstance() {
        return INSTANCE;
    }

    /** Nothing to close. */
    public void closeDB() {
    }
}
