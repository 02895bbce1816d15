/*
 * Describes one followed item as a row of the MyAttention table. CREATE_TABLE sets the stored
 * layout and the twelve String fields with getters and setters hold one row in memory. The xxxStr
 * constants repeat the column names written out in CREATE_TABLE, so renaming a column in one place
 * means renaming it in the other. Every column and field is text, counts and times included.
 */
package com.solnovex.wei.mframe.bean;

import java.io.Serializable;

/**
 * 我的关注  实体类
 */

public class MyAttentionEntity implements Serializable {

    /**
     * Used inside CREATE_TABLE. Changing it makes "create table if not exists" create a new table
     * and leaves any table made under the old name in place.
     */
    public static final String TABLE_NAME = "MyAttention" ;

    //主键
    public static final String idStr = "id";

    //类型
    public static final String typeStr = "type";

    //创建时间
    public static final String createTimeStr = "createTime";

    //标题
    public static final String titleStr = "title";

    //标题底图
    public static final String thumbStr = "thumb";

    //对象类型
    public static final String objectTypeStr = "objectType";

    //详情
    public static final String desStr = "des";

    //数目
    public static final String numberStr = "number";

    //浏览量
    public static final String viewCountStr = "viewCount";

    //用户id
    public static final String userIdStr = "userId";

    //用户昵称
    public static final String nicknameStr = "nickname";

    //用户头像
    public static final String imgStr = "img";


    /**
     * Every column is a nullable varchar(255), and id has no primary key or unique constraint, so
     * the table accepts rows with the same id and rows with every column null. Because of "if not
     * exists", running this on a database that already has the table does nothing. Column changes
     * made here therefore never reach a table that was created earlier.
     */
    public static final String CREATE_TABLE = " create table if not exists " + TABLE_NAME +" ("
            + " id varchar(255) null "+","
            + "type varchar(255) null "+","
            + "createTime varchar(255) null "+","
            + "title varchar(255) null "+","
            + "thumb varchar(255) null"+","
            + "objectType varchar(255) null "+","
            + "des varchar(255) null "+","
            + "number varchar(255) null "+","
            + "viewCount varchar(255) null "+","
            + "userId varchar(255) null "+","
            + "nickname varchar(255) null "+","
            + "img varchar(255) null "
            + " );";



    /**
     * Each field mirrors the column of the same name and is a String. Values such as number and
     * viewCount must be parsed by callers to be used as numbers. All fields are null until a
     * setter runs.
     */
    private String id;

    private String type;

    private String createTime;

    private String title;

    private String thumb;

    private String objectType;

    private String des;

    private String number;

    private String viewCount;

    private String userId;

    private String nickname;

    private String img;

    /**
     * The getters and setters below store and return the reference as given, with no checks, so
     * null and empty strings pass through unchanged.
     */
    public String getCreateTime() {
        return createTime;
    }

    public String getDes() {
        return des;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNumber() {
        return number;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Lists all twelve fields in declaration order, each in single quotes. A null field prints as
     * 'null', which looks the same as the four-letter string null.
     */
    @Override
    public String toString() {
        return "MyAttentionEntity{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", createTime='" + createTime + '\'' +
                ", title='" + title + '\'' +
                ", thumb='" + thumb + '\'' +
                ", objectType='" + objectType + '\'' +
                ", des='" + des + '\'' +
                ", number='" + number + '\'' +
                ", viewCount='" + viewCount + '\'' +
                ", userId='" + userId + '\'' +
                ", nickname='" + nickname + '\'' +
                ", img='" + img + '\'' +
                '}';
    }
}
