/*
 * Carries a user's profile and activity counters as plain String properties, with a getter and
 * setter for each field and a toString that lists all of them. Unlike the other beans here, it
 * declares no table or column constants. It also does not implement Serializable, so it cannot be
 * passed where a Serializable is required. Every value is text and null until set, including the
 * times, the counts and the isDel flag.
 */
package com.solnovex.wei.mframe.bean;

public class UserInfoBean {

    /**
     * Identity and contact fields. nickname and uidnick are separate fields, each with its own
     * accessors.
     */
    private String id;
    private String phone;
    private String registDeviceType;
    private String uidnick;
    private String img;
    private String nickname;
    private String sex;
    private String birthday;
    private String sign;
    /**
     * Times are kept as text in whatever format they were set with. Nothing here parses or orders
     * them, so comparing them is left to callers.
     */
    private String lastLoginTime;
    private String updateTime;
    private String createTime;
    private String loginCount;
    private String lastLoginIp;
    private String identity;
    /**
     * A String, not a boolean, so any check on it must compare against the text value that was
     * set.
     */
    private String isDel;
    private String authorLiveUrl;
    private String authorContent;
    private String authorContentUrl;
    /**
     * Counters are Strings, so a caller adding to one must parse it first. For example, "12"
     * parsed, plus 1, is set back as "13". A null or non-numeric value makes Integer.parseInt
     * throw NumberFormatException.
     */
    private String atteCount;
    private String fansCount;
    private String playTicketCount;
    /**
     * A field named getPlayTicketCount, separate from playTicketCount. Its accessors are
     * getGetPlayTicketCount and setGetPlayTicketCount, and mixing the two names up reads or writes
     * the other counter.
     */
    private String getPlayTicketCount;
    private String articleCount;
    /**
     * Separate from articleCount; nothing here keeps the two in agreement.
     */
    private String articleCountInfo;
    private String dynamicCount;

    /**
     * The getters return the stored reference directly, with no default in place of null.
     */
    public String getArticleCount() {
        return articleCount;
    }

    public String getArticleCountInfo() {
        return articleCountInfo;
    }

    public String getAtteCount() {
        return atteCount;
    }

    public String getAuthorContent() {
        return authorContent;
    }

    public String getAuthorContentUrl() {
        return authorContentUrl;
    }

    public String getAuthorLiveUrl() {
        return authorLiveUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDynamicCount() {
        return dynamicCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    /**
     * Returns the getPlayTicketCount field, not playTicketCount.
     */
    public String getGetPlayTicketCount() {
        return getPlayTicketCount;
    }

    public String getId() {
        return id;
    }

    public String getIdentity() {
        return identity;
    }

    public String getImg() {
        return img;
    }

    public String getIsDel() {
        return isDel;
    }

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getLoginCount() {
        return loginCount;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns playTicketCount, the counter without the get prefix.
     */
    public String getPlayTicketCount() {
        return playTicketCount;
    }

    public String getRegistDeviceType() {
        return registDeviceType;
    }

    public String getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public String getUidnick() {
        return uidnick;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * The setters assign without checks, so null, empty and non-numeric strings are all accepted,
     * even for the count fields.
     */
    public void setArticleCount(String articleCount) {
        this.articleCount = articleCount;
    }

    public void setArticleCountInfo(String articleCountInfo) {
        this.articleCountInfo = articleCountInfo;
    }

    public void setAtteCount(String atteCount) {
        this.atteCount = atteCount;
    }

    public void setAuthorContent(String authorContent) {
        this.authorContent = authorContent;
    }

    public void setAuthorContentUrl(String authorContentUrl) {
        this.authorContentUrl = authorContentUrl;
    }

    public void setAuthorLiveUrl(String authorLiveUrl) {
        this.authorLiveUrl = authorLiveUrl;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDynamicCount(String dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    /**
     * Writes the getPlayTicketCount field; setPlayTicketCount writes the other counter.
     */
    public void setGetPlayTicketCount(String getPlayTicketCount) {
        this.getPlayTicketCount = getPlayTicketCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Accepts any text; no value is checked against a fixed set.
     */
    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLoginCount(String loginCount) {
        this.loginCount = loginCount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlayTicketCount(String playTicketCount) {
        this.playTicketCount = playTicketCount;
    }

    public void setRegistDeviceType(String registDeviceType) {
        this.registDeviceType = registDeviceType;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUidnick(String uidnick) {
        this.uidnick = uidnick;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Lists all 26 fields in declaration order, each value in single quotes. A null field prints
     * as 'null', the same as the string null.
     */
    @Override
    public String toString() {
        return "UserInfoBean{" +
                "id='" + id + '\'' +
                ", phone='" + phone + '\'' +
                ", registDeviceType='" + registDeviceType + '\'' +
                ", uidnick='" + uidnick + '\'' +
                ", img='" + img + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                ", sign='" + sign + '\'' +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", loginCount='" + loginCount + '\'' +
                ", lastLoginIp='" + lastLoginIp + '\'' +
                ", identity='" + identity + '\'' +
                ", isDel='" + isDel + '\'' +
                ", authorLiveUrl='" + authorLiveUrl + '\'' +
                ", authorContent='" + authorContent + '\'' +
                ", authorContentUrl='" + authorContentUrl + '\'' +
                ", atteCount='" + atteCount + '\'' +
                ", fansCount='" + fansCount + '\'' +
                ", playTicketCount='" + playTicketCount + '\'' +
                ", getPlayTicketCount='" + getPlayTicketCount + '\'' +
                ", articleCount='" + articleCount + '\'' +
                ", articleCountInfo='" + articleCountInfo + '\'' +
                ", dynamicCount='" + dynamicCount + '\'' +
                '}';
    }
}
