/*
 * Fills a user's activity feed through back-end calls, opens it from the My tab and checks paging
 * and what each kind of row starts. Rows are found by the type and id in the adapter's JSON
 * dataList instead of by position, since the feed mixes votes, comments and follows. click scrolls
 * the matching row into place so its view holder exists, clicks it and returns the next started
 * intent.
 */
package com.solnovex.wei.mframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.adapter.MyDynamicSimpleAdapter;

import org.json.JSONObject;
import org.junit.Test;

/** My activity feed (from the user centre), paged, each row opening its article, video or column. */
public class MyDynamicActivityTest extends AppTestCase {

    @Test
    public void myFeedIsPagedAndItsRowsOpenTheirArticleVideoOrColumn() {
        String me = newUser("动态者");
        // Ten votes: ids 1 to 6 as articles (objectType 1), ids 7 to 10 as videos (objectType 2).
        for (int id = 1; id <= 10; id++) {
            callAs(me, "PlayTicket/postVoteArticle", "id", "" + id, "objectType", id >= 7 ? "2" : "1");
        }
        // With this comment and the follow below the feed holds 12 entries, so a first page of 10
        // leaves 2 for the next.
        callAs(me, "Comment/addComments", "objectId", "7", "objectType", "2", "content", "好看");
        callAs(me, "UserFans/addUserFans", "befollowed", "3", "type", "2");
        MyDynamicActivity feed = openFromUserCentre();
        RecyclerView list = feed.findViewById(R.id.mRecyclerView);
        waitFor("the first page", () -> adapter(list).getAdapterItemCount() == 10);
        // Scrolling far past the end triggers the load of the next page.
        list.scrollBy(0, 100_000);
        waitFor("the next page", () -> adapter(list).getAdapterItemCount() == 12);

        // Type 3 with id 3 is the followed column; its name travels in extra name as well as the
        // id.
        Intent column = click(feed, list, "3", "3");
        assertEquals(ColumnDetailsActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("3", column.getStringExtra("ID"));
        assertEquals("炉石传说", column.getStringExtra("name"));
        // Type 2 with id 7 can only be the comment on video 7, and type 1 with id 1 the vote on
        // article 1.
        assertEquals(VideoWebViewActivity.class.getName(), click(feed, list, "2", "7").getComponent().getClassName());
        assertEquals(NewsWebViewActivity.class.getName(), click(feed, list, "1", "1").getComponent().getClassName());
        assertTrue(texts(feed).contains("投了会玩票"));
    }

    @Test
    public void anAuthorsPublishedNewsAndVideosOpenAsSuchAndItsLinkIsNotListed() {
        signIn("13800000001", "author01");
        MyDynamicActivity feed = openFromUserCentre();
        RecyclerView list = feed.findViewById(R.id.mRecyclerView);
        waitFor("the feed", () -> adapter(list).getAdapterItemCount() > 0);
        list.scrollBy(0, 100_000);
        // The wait ends once the footer reports no more data, so the count below is the whole
        // feed.
        waitFor("the whole feed", () -> texts(feed).contains("没有更多数据了"));

        // Type 4 rows are the author's own published items: id 5 opens as an article and id 8 as a
        // video.
        Intent article = click(feed, list, "4", "5");
        assertEquals(NewsWebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("5", article.getStringExtra("ID"));
        assertEquals(VideoWebViewActivity.class.getName(), click(feed, list, "4", "8").getComponent().getClassName());
        // Four items in all, and the link titled below is not among them.
        assertEquals(4, adapter(list).getAdapterItemCount());
        assertFalse(texts(feed).contains("全民电竞周报名开启"));
    }

    @Test
    public void aVoteOnALinkOpensNothing() {
        String me = newUser("动态者");
        // A vote on a link, objectType 3.
        callAs(me, "PlayTicket/postVoteArticle", "id", "11", "objectType", "3");
        MyDynamicActivity feed = openFromUserCentre();
        RecyclerView list = feed.findViewById(R.id.mRecyclerView);
        waitFor("the feed", () -> adapter(list).getAdapterItemCount() == 1);
        // The row is found and clicked, yet no activity starts, so the next started intent is
        // null.
        assertNull(click(feed, list, "1", "11"));
    }

    /** Clicks the row of that type and id; returns the screen it starts. */
    private static Intent click(MyDynamicActivity feed, RecyclerView list, String type, String id) {
        MyDynamicSimpleAdapter adapter = adapter(list);
        // Searches the data rows only, matching the type and id fields of each row's JSON.
        for (int i = 0; i < adapter.getAdapterItemCount(); i++) {
            JSONObject row = adapter.dataList.get(i);
            if (row.optString("type").equals(type) && row.optString("id").equals(id)) {
                // The row may be off screen; scrolling and idling lets the RecyclerView lay it
                // out, without which findViewHolderForAdapterPosition gives null.
                list.scrollToPosition(i);
                idleFor(100);
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                return shadowOf(feed).getNextStartedActivity();
            }
        }
        // fail throws, so the return below is never reached; it is there because the method must
        // return a value.
        fail("no row of type " + type + " for " + id);
        return null;
    }

    private static MyDynamicSimpleAdapter adapter(RecyclerView list) {
        return (MyDynamicSimpleAdapter) list.getAdapter();
    }

    private static MyDynamicActivity openFromUserCentre() {
        MainActivity main = myTab();
        main.findViewById(R.id.dynamicRl).performClick();
        return next(main, MyDynamicActivity.class);
    }
}
