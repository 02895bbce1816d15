/*
 * Stand-in for ShareSDK's OnekeyShare: collects the share's fields; show() shares them to WeChat friends without a
 * platform picker (no WeChat client is reached) and reports the share as done to the callback.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private PlatformActionListener callback;

    /** Nothing to do: the share here has no authorize step. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** Shares the collected fields; the callback gets onComplete with a copy of them. */
    public void show(Context context) {
        if (callback != null) {
            Platform platform = ShareSDK.getPlatform(Wechat.NAME);
            callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>(params));
        }
    }
}
