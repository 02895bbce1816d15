/* Stand-in for Hyphenate's EMGroupManager: this build has no groups. */
package com.hyphenate.chat;

public class EMGroupManager {

    /** Nothing to load: there are no groups. */
    public void loadAllGroups() {
    }
}
