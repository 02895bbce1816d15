/*
 * Fills the local browsing-history table, one entry by opening a video screen and ten by writing
 * rows directly through TableService, then opens the history from the My tab to check its rows,
 * paging, opening and clearing. title reads whichever title view a row shows, since video and news
 * rows use different views. A signed-out user is sent to log in instead.
 */
package com.solnovex.wei.mframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.bean.NewsListEntity;
import com.solnovex.wei.mframe.commen.ConstantValue;
import com.solnovex.wei.mframe.service.TableService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The viewing history: what was read and watched, paged, and cleared. */
public class MyHistoryActivityTest extends AppTestCase {

    /** A read that an article screen stored before (the history's own table). */
    private static void readEarlier(int id) {
        NewsListEntity read = new NewsListEntity();
        // "10" + id gives ids 101 to 109, and 1010 for 10, apart from the video's id 9 and the
        // link's id 11.
        read.setId("10" + id);
        read.setCategoryId("1");
        read.setNewsTitle("早先读过的资讯" + id);
        read.setAuthor("游戏小编");
        read.setThumb("http://media.example/img/news1.png");
        read.setTicketCount("0");
        read.setViewCount("0");
        TableService.addNewsList(read, ConstantValue.BROWSING_HISTORY);
    }

    private static String title(RecyclerView rows, int position) {
        View row = row(rows, position);
        TextView video = row.findViewById(R.id.videoTitleText);
        // A row shows either the video title or the news title; whichever is shown is read.
        return (video.isShown() ? video : (TextView) row.findViewById(R.id.newTitleText)).getText().toString();
    }

    @Test
    public void historyShowsWhatWasWatchedPagesAndClears() {
        signIn("13800000003", "author03");
        // Opening video 9 is what records it in the history, so it happens before the ten direct
        // rows are written.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoWebViewActivity.class).putExtra("ID", "9");
        VideoWebViewActivity video = Robolectric.buildActivity(VideoWebViewActivity.class, intent).setup().get();
        waitFor("the video", () -> ((TextView) video.findViewById(R.id.newsTitleTxt)).length() > 0);
        video.finish();
        for (int i = 1; i <= 10; i++) {
            readEarlier(i);
        }

        MainActivity main = myTab();
        main.findViewById(R.id.historyImg).performClick();
        MyHistoryActivity history = next(main, MyHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.mRecyclerView);
        // The first page holds 10 rows plus one further adapter item, with the video at position
        // 9.
        assertEquals(10 + 1, rows.getAdapter().getItemCount());
        assertEquals("竞技场十二胜全程", title(rows, 9));

        // Bringing position 10 into view loads the next page, which adds the one remaining row.
        rows.scrollToPosition(10);
        waitFor("the next page", () -> rows.getAdapter().getItemCount() == 11 + 1);
        assertEquals("早先读过的资讯10", title(rows, 10));

        // Clicking the video row starts the video screen again with its id.
        row(rows, 9).performClick();
        assertEquals("9", next(history, VideoWebViewActivity.class).getIntent().getStringExtra("ID"));

        history.findViewById(R.id.clearRl).performClick();
        // Clearing takes the list down to its one extra item and leaves the table's first page
        // empty.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(TableService.queryBrowsingHistory(0).isEmpty());
    }

    @Test
    public void aLinkInTheHistoryOpensItsPage() {
        signIn("13800000003", "author03");
        NewsListEntity link = new NewsListEntity();
        link.setId("11");
        link.setCategoryId("3");
        link.setNewsTitle("全民电竞周报名开启");
        link.setAbstractUrl("http://media.example/page/11.html");
        // categoryId 3 marks a link; only its id, title and page URL are set.
        TableService.addNewsList(link, ConstantValue.BROWSING_HISTORY);

        MainActivity main = myTab();
        main.findViewById(R.id.historyImg).performClick();
        MyHistoryActivity history = next(main, MyHistoryActivity.class);
        row((RecyclerView) history.findViewById(R.id.mRecyclerView), 0).performClick();
        // A link row opens MWebViewActivity with the stored page URL in extra URL.
        assertEquals("http://media.example/page/11.html", next(history, MWebViewActivity.class).getIntent().getStringExtra("URL"));
    }

    @Test
    public void aGuestIsSentToLogInFirst() {
        MainActivity main = myTab();
        main.findViewById(R.id.historyImg).performClick();
        // No one is signed in here, so the history icon starts the login screen instead.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
