/* Stand-in for the Hyphenate demo's UserProfileManager: the profile server is not rebuilt. */
package com.hyphenate.chatuidemo.parse;

public class UserProfileManager {

    /** Nothing to fetch: there is no profile server. */
    public void asyncGetCurrentUserInfo() {
    }
}
