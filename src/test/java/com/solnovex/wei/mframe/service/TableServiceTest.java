/*
 * Exercises the SQLite tables through TableService's static methods. It writes rows with add
 * methods that report success as a boolean, then reads them back by table name, by row offset or
 * newest first. Rows for the news tables come from news(), so every read-back field can be
 * recomputed from the row's id.
 */
package com.solnovex.wei.mframe.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.bao.SearchHistoryDao;
import com.solnovex.wei.mframe.bean.MyAttentionEntity;
import com.solnovex.wei.mframe.bean.NewsListEntity;
import com.solnovex.wei.mframe.bean.SearchHistoryEntity;
import com.solnovex.wei.mframe.commen.ConstantValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/** The local history in SQLite: browsing history, cached news lists, the follow feed and search history. */
public class TableServiceTest extends AppTestCase {

    @Test
    public void browsingHistoryIsStoredAndReadTenRowsAPage() {
        for (int i = 1; i <= 12; i++) {
            assertTrue(TableService.addNewsList(news("n" + i), ConstantValue.BROWSING_HISTORY));
        }
        // A second add with an id already in the table returns false and leaves the count at 12.
        assertFalse("an id already in the history", TableService.addNewsList(news("n1"), ConstantValue.BROWSING_HISTORY));
        assertEquals(12, TableService.countTableDataNUm("browsing_history"));

        // The argument is a row offset, not a page number: 0 and 10 give the first two pages of
        // ten, and 20 lies past all 12 rows.
        List<NewsListEntity> first = TableService.queryBrowsingHistory(0);
        List<NewsListEntity> second = TableService.queryBrowsingHistory(10);
        assertEquals(10, first.size());
        assertEquals(2, second.size());
        // Merging the ids of both pages into a set and finding 12 shows that the pages neither
        // overlap nor skip a row.
        HashSet<String> ids = new HashSet<>(newsIds(first));
        ids.addAll(newsIds(second));
        assertEquals(12, ids.size());
        assertTrue(TableService.queryBrowsingHistory(20).isEmpty());

        // Whichever row comes back first, its fields are checked against the values news() builds
        // from that row's own id, so this check does not depend on the table's order.
        NewsListEntity row = TableService.queryNewsList("browsing_history").get(0);
        assertEquals("标题" + row.getId(), row.getNewsTitle());
        assertEquals("http://img.example/" + row.getId() + ".png", row.getThumb());
        assertEquals("http://video.example/" + row.getId() + ".mp4", row.getAbstractUrl());
        assertEquals(Arrays.asList("作者", "2", "30", "4"),
                Arrays.asList(row.getAuthor(), row.getCategoryId(), row.getViewCount(), row.getTicketCount()));
    }

    @Test
    public void theTableCodeChoosesTheTable() {
        // ConstantValue codes choose the table on write, while reads take the table name. Neither
        // news list code adds anything to browsing_history.
        TableService.addNewsList(news("newest"), ConstantValue.NEWS_TYPE_NEWEST_EVENT);
        TableService.addNewsList(news("recommended"), ConstantValue.NEWS_TYPE_RECOMMEND_NEWS);
        assertEquals(Arrays.asList("newest"), newsIds(TableService.queryNewsList(NewsListEntity.NEWEST_EVENT_TABLE_NAME)));
        assertEquals(Arrays.asList("recommended"), newsIds(TableService.queryNewsList(NewsListEntity.RECOMMEND_TABLE_NAME)));
        assertEquals(0, TableService.countTableDataNUm("browsing_history"));
    }

    @Test
    public void emptyClearsOnlyThatTable() {
        TableService.addNewsList(news("seen"), ConstantValue.BROWSING_HISTORY);
        TableService.addNewsList(news("recommended"), ConstantValue.NEWS_TYPE_RECOMMEND_NEWS);
        // empty takes a table name. The recommended row added above must survive it.
        TableService.empty("browsing_history");
        assertEquals(0, TableService.countTableDataNUm("browsing_history"));
        assertTrue(TableService.queryBrowsingHistory(0).isEmpty());
        assertEquals(1, TableService.countTableDataNUm(NewsListEntity.RECOMMEND_TABLE_NAME));
    }

    @Test
    public void followFeedIsReadNewestFirstTenRowsAPage() {
        for (int i = 1; i <= 11; i++) {
            MyAttentionEntity entry = new MyAttentionEntity();
            entry.setId("d" + i);
            entry.setType("2");
            // Each createTime is one second after the previous and all have 13 digits, so ordering
            // them as text or as numbers agrees. Newest first puts d11 at index 0 and d2 at index
            // 9, leaving d1 alone at offset 10.
            entry.setCreateTime(String.valueOf(1700000000000L + i * 1000L));
            entry.setTitle("动态" + i);
            assertTrue(TableService.addMyAttention(entry));
        }
        List<MyAttentionEntity> first = TableService.queryMyAttention(0);
        assertEquals(10, first.size());
        assertEquals("d11", first.get(0).getId());
        assertEquals("动态11", first.get(0).getTitle());
        assertEquals("d2", first.get(9).getId());
        List<MyAttentionEntity> second = TableService.queryMyAttention(10);
        assertEquals(1, second.size());
        assertEquals("d1", second.get(0).getId());
    }

    @Test
    public void searchHistoryIsListedNewestFirstAndDeletedById() {
        // Entries are written through the DAO directly and read back through TableService, where
        // the last one inserted comes first.
        SearchHistoryDao dao = new SearchHistoryDao();
        for (String keyword : new String[] {"英雄联盟", "王者荣耀", "炉石传说"}) {
            SearchHistoryEntity entry = new SearchHistoryEntity();
            entry.setMainbody(keyword);
            dao.insert(entry);
        }
        List<SearchHistoryEntity> list = TableService.querySearchHistoryList();
        assertEquals(Arrays.asList("炉石传说", "王者荣耀", "英雄联盟"), keywords(list));

        // list.get(1) is 王者荣耀, the middle entry. Deleting by its id leaves the other two in their
        // order.
        TableService.deleteById(list.get(1).getId());
        assertEquals(Arrays.asList("炉石传说", "英雄联盟"), keywords(TableService.querySearchHistoryList()));
    }

    private static NewsListEntity news(String id) {
        NewsListEntity news = new NewsListEntity();
        news.setId(id);
        news.setNewsTitle("标题" + id);
        news.setAuthor("作者");
        news.setCategoryId("2");
        news.setThumb("http://img.example/" + id + ".png");
        news.setAbstractUrl("http://video.example/" + id + ".mp4");
        news.setViewCount("30");
        news.setTicketCount("4");
        return news;
    }

    private static List<String> newsIds(List<NewsListEntity> rows) {
        List<String> ids = new ArrayList<>();
        for (NewsListEntity row : rows) {
            ids.add(row.getId());
        }
        return ids;
    }

    private static List<String> keywords(List<SearchHistoryEntity> rows) {
        List<String> words = new ArrayList<>();
        for (SearchHistoryEntity row : rows) {
            words.add(row.getMainbody());
        }
        return words;
    }
}
