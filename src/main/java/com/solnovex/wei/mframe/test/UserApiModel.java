/*
 * Holds the chat account's user fields, filled only through setters. The class has no getters, so
 * the fields are read by Gson when the object is serialised, and username is also read by
 * SaveUserInfo.
 */
package com.solnovex.wei.mframe.test;

import com.google.gson.Gson;
import com.solnovex.wei.mframe.activity.AppContext;
import com.solnovex.wei.mframe.db.AppSharedPreferences;

/**
 * 聊天账号对应的用户信息, saved after the IM login
 */
public class UserApiModel {

    private String easeMobPassword;
    private String easeMobUserName;
    private String headImg;
    private long id;
    private String username;

    public void setEaseMobPassword(String easeMobPassword) {
        this.easeMobPassword = easeMobPassword;
    }

    public void setEaseMobUserName(String easeMobUserName) {
        this.easeMobUserName = easeMobUserName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * 保存当前用户信息: stored as JSON under "UserApiModel", and its name becomes
     * AppContext.currentUserNick (the push nickname).
     */
    public static void SaveUserInfo(UserApiModel model) {
        AppSharedPreferences.editorPutString("UserApiModel", new Gson().toJson(model));
        // A null username becomes the empty string, so the nickname is not null after a save.
        AppContext.currentUserNick = model.username == null ? "" : model.username;
    }
}
