/*
 * Holds one news list item and the schemas of three tables that store such items: newestEventNews,
 * recommend and browsing_history. The three CREATE statements declare the same eight text columns
 * with id as the primary key and differ only in table name, so the same field values fit a row in
 * any of them. The xxxStr constants name those columns. Two fields are stored under other names:
 * newsTitle goes in the title column and abstractUrl in the abstract column.
 */
package com.solnovex.wei.mframe.bean;

import java.io.Serializable;

public class NewsListEntity implements Serializable {

    /**
     * Static accessor returning the same value as NEWEST_EVENT_TABLE_NAME.
     */
    public static String getNewestEventTableName() {
        return NEWEST_EVENT_TABLE_NAME;
    }

    /**
     * 最新赛事TABLE
     */
    public static final String NEWEST_EVENT_TABLE_NAME = "newestEventNews";

    public static final String RECOMMEND_TABLE_NAME = "recommend" ;

    public static final String idStr = "id";

    /**
     * Column key for the newsTitle field; the column itself is called title.
     */
    public static final String newsTitleStr = "title";

    public static final String viewCountStr = "viewCount";

    public static final String ticketCountStr = "ticketCount";

    public static final String thumbStr = "thumb";

    public static final String authorStr = "author";

    public static final String categoryIdStr = "categoryId";

    /**
     * Column key for the abstractUrl field, whose column is named abstract.
     */
    public static final String abstractUrlStr = "abstract";




    /**
     * id is the primary key, so inserting a second row with an id already present conflicts
     * instead of adding a row. How that conflict ends depends on the insert call used. The other
     * seven columns are nullable varchar(255).
     */
    public static final String NEWEST_CREATE_TABLE = " create table if not exists " + NEWEST_EVENT_TABLE_NAME +" ("
            + " id varchar(255) primary key "+","
            + "title varchar(255) null "+","
            + "viewCount varchar(255) null "+","
            + "ticketCount varchar(255) null"+","
            + "thumb varchar(255) null "+","
            + "author varchar(255) null "+","
            + "categoryId varchar(255) null "+","
            + "abstract varchar(255) null "
            + " );";


        /**
         * An instance method, so calling it needs a NewsListEntity object, although the static
         * RECOMMEND_CREATE_TABLE it returns can be read directly.
         */
        public String getRECOMMEND_CREATE_TABLE() {
            return RECOMMEND_CREATE_TABLE;
        }

        /**
         * Same columns and key as NEWEST_CREATE_TABLE. If one of the three schemas changes, the
         * others and the column constants must change with it for row code shared across the
         * tables to keep matching.
         */
        public static final String RECOMMEND_CREATE_TABLE = " create table if not exists " + RECOMMEND_TABLE_NAME +" ("
                + " id varchar(255) primary key "+","
                + "title varchar(255) null "+","
                + "viewCount varchar(255) null "+","
                + "ticketCount varchar(255) null"+","
                + "thumb varchar(255) null "+","
                + "author varchar(255) null "+","
                + "categoryId varchar(255) null "+","
                + "abstract varchar(255) null "
                + " );";


        /**
         * Reuses the news item layout with id as the primary key. Recording the same item twice
         * therefore targets one row, and the table holds at most one row per id.
         */
        public static final String BROWSING_HISTORY_TABLE_NAME = "browsing_history" ;
        public static final String BROWSING_HISTORY_CREATE_TABLE = " create table if not exists " + BROWSING_HISTORY_TABLE_NAME +" ("
                + " id varchar(255) primary key "+","
                + "title varchar(255) null "+","
                + "viewCount varchar(255) null "+","
                + "ticketCount varchar(255) null"+","
                + "thumb varchar(255) null "+","
                + "author varchar(255) null "+","
                + "categoryId varchar(255) null "+","
                + "abstract varchar(255) null "
                + " );";



    /**
     * All fields are Strings, the counts included, and start as null.
     */
    private String id;
    private String newsTitle;
    private String viewCount;
    private String ticketCount;
    private String thumb;
    private String author;
    private String categoryId;
    private String abstractUrl;


    public String getAbstractUrl() {
        return abstractUrl;
    }

    public String getAuthor() {
        return author;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getId() {
        return id;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTicketCount() {
        return ticketCount;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setAbstractUrl(String abstractUrl) {
        this.abstractUrl = abstractUrl;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Prints the field names newsTitle and abstractUrl, not the column names title and abstract.
     */
    @Override
    public String toString() {
        return "NewsListEntity{" +
                "id='" + id + '\'' +
                ", newsTitle='" + newsTitle + '\'' +
                ", viewCount='" + viewCount + '\'' +
                ", ticketCount='" + ticketCount + '\'' +
                ", thumb='" + thumb + '\'' +
                ", author='" + author + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", abstractUrl='" + abstractUrl + '\'' +
                '}';
    }
}
