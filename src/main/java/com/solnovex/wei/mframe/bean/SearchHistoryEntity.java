/*
 * Maps one search history entry to the SearchHistory table. The CREATE_TABLE statement and the
 * column constants define three columns, and the bean's fields hold one row.
 */
package com.solnovex.wei.mframe.bean;

import java.io.Serializable;

public class SearchHistoryEntity implements Serializable {

    public static final String TABLE_NAME = "SearchHistory";

    public static final String idStr = "id";

    public static final String MainBodyStr = "mainbody";

    public static final String viewCountStr = "viewCount";



    /**
     * id is INTEGER PRIMARY KEY AUTOINCREMENT, so the database assigns it on insert when none is
     * given, while the bean keeps it as a String. mainbody and viewCount are nullable text.
     */
    public static final String CREATE_TABLE = " create table if not exists " + TABLE_NAME +" ("
            + " id "+ " INTEGER PRIMARY KEY AUTOINCREMENT "+ ", "
            + "mainbody varchar(255) null "+", "
            + "viewCount varchar(255) null "
            + " );";

    /**
     * No constructor sets these, so all three are null until their setters run.
     */
    private String id ;
    private String mainbody ;
    private String viewCount ;

    public String getId() {
        return id;
    }

    public String getMainbody() {
        return mainbody;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMainbody(String mainbody) {
        this.mainbody = mainbody;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    @Override
    public String toString() {
        return "SearchHistoryEntity{" +
                "id='" + id + '\'' +
                ", mainbody='" + mainbody + '\'' +
                ", viewCount='" + viewCount + '\'' +
                '}';
    }
}
