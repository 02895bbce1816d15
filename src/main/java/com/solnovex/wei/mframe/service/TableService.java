/*
 * Static pass-throughs from the app to the local database. News rows go to one of several tables
 * chosen by a code or a table name, and attention and browsing-history reads come ten rows at a
 * time from an offset. Search history is read whole and deleted by id. Each method hands its
 * arguments straight to a DAO from GetDao or to SqlateHelper and returns what that returns.
 */
package com.solnovex.wei.mframe.service;

import com.solnovex.wei.mframe.bao.GetDao;
import com.solnovex.wei.mframe.bao.SearchHistoryDao;
import com.solnovex.wei.mframe.bean.MyAttentionEntity;
import com.solnovex.wei.mframe.bean.NewsListEntity;
import com.solnovex.wei.mframe.bean.SearchHistoryEntity;
import com.solnovex.wei.mframe.db.SqlateHelper;

import java.util.List;

/**
 * 本地数据库的操作入口, over the Dao classes of bao/
 */
public class TableService {

    /**
     * 分页查询时每页的条数
     */
    private static final int PAGE_SIZE = 10;

    /**
     * 保存一条新闻到指定的表
     *
     * @param tableCode 1002 newestEventNews, 1003 recommend, 1004 browsing_history (ConstantValue)
     */
    public static boolean addNewsList(NewsListEntity newsListEntity, int tableCode) {
        return GetDao.getNewsListDao().insert(newsListEntity, tableCode);
    }

    /**
     * 保存一条关注动态
     */
    public static boolean addMyAttention(MyAttentionEntity myAttentionEntity) {
        return GetDao.getMyAttentionDao().insert(myAttentionEntity);
    }

    /**
     * 关注动态, newest first, 10 rows from offset
     */
    public static List<MyAttentionEntity> queryMyAttention(int offset) {
        // offset is passed through unchanged beside PAGE_SIZE, so callers step it by 10 for each
        // page: 0, 10, 20.
        return GetDao.getMyAttentionDao().query(PAGE_SIZE, offset);
    }

    /**
     * 查询一张新闻表的全部数据
     *
     * @param table newestEventNews, recommend or browsing_history
     */
    public static List<NewsListEntity> queryNewsList(String table) {
        // table is joined into the SQL text as given, so it must be one of the table names listed
        // above.
        return GetDao.getNewsListDao().query("select * from " + table, null);
    }

    /**
     * 浏览历史, 10 rows from offset
     */
    public static List<NewsListEntity> queryBrowsingHistory(int offset) {
        // Paged the same way as queryMyAttention: the next page starts at offset + 10.
        return GetDao.getNewsListDao().query(PAGE_SIZE, offset);
    }

    /**
     * 搜索历史, newest first
     */
    public static List<SearchHistoryEntity> querySearchHistoryList() {
        return GetDao.getSearchHistoryDao().query("select * from SearchHistory order by id desc", null);
    }

    /**
     * 删除一条搜索历史
     */
    public static void deleteById(String id) {
        SearchHistoryDao.delete(id);
    }

    /**
     * 表中的数据条数
     */
    public static int countTableDataNUm(String table) {
        return GetDao.getPublicDao().countTableDataNUm(table);
    }

    /**
     * 清空一张表
     */
    public static void empty(String table) {
        // No where clause or arguments are passed, so no row of the table is spared.
        SqlateHelper.getInstance().delete(table, null, null);
    }
}
