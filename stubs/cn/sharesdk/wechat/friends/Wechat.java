/*
 * Stand-in for ShareSDK's WeChat friends platform. No WeChat client is reached: the account a run or test has set
 * with setAccount (WeChat's user info keys: openid, nickname, headimgurl, sex "1" male / "2" female) is what
 * showUser reports; with none set the user is taken to have cancelled.
 */
package cn.sharesdk.wechat.friends;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    private static Map<String, Object> account;

    /** Sets the WeChat account the next showUser reports; null makes it report a cancel. */
    public static synchronized void setAccount(Map<String, Object> user) {
        account = user == null ? null : new HashMap<String, Object>(user);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void showUser(String name) {
        HashMap<String, Object> res;
        synchronized (Wechat.class) {
            res = account == null ? null : new HashMap<String, Object>(account);
        }
        if (res == null) {
            listener.onCancel(this, ACTION_USER_INFOR);
            return;
        }
        PlatformDb db = getDb();
        db.put("token", UUID.randomUUID().toString());
        db.put("userID", String.valueOf(res.get("openid")));
        db.put("nickname", String.valueOf(res.get("nickname")));
        db.put("icon", String.valueOf(res.get("headimgurl")));
        Object sex = res.get("sex");
        db.put("gender", "1".equals(String.valueOf(sex)) ? "m" : "2".equals(String.valueOf(sex)) ? "f" : null);
        listener.onComplete(this, ACTION_USER_INFOR, res);
    }
}
