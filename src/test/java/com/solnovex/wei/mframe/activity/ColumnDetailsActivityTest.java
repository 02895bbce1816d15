/*
 * Tests ColumnDetailsActivity, reached either through the newest list's horizontal column strip or
 * opened directly with a column id. The checks cover the header and article list, following and
 * unfollowing, and behaviour with no network. Results are checked on screen and against the
 * server's own answers. Follow state is read through UserFans/getMyAttention as the user who
 * clicked. The offline test swaps the ConnectivityManager's active network through its Robolectric
 * shadow and puts the saved one back before retrying.
 */
package com.solnovex.wei.mframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.adapter.NewsListSimpleAdapter;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A column's page, opened from the column strip of the newest list: its header, articles and follow button. */
public class ColumnDetailsActivityTest extends AppTestCase {

    @Test
    public void columnFromTheStripShowsItsHeaderAndArticles() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the newest tab of the home pager; page 1 of homeFragmentViewpage then holds the
        // newest list.
        main.findViewById(R.id.newestRl).performClick();
        idleFor(100);
        ViewPager pager = main.findViewById(R.id.homeFragmentViewpage);
        // The newest page is a view whose context is a NewestActivity, so the activity is reached
        // through its recycler view.
        NewestActivity newest = (NewestActivity) pager.getChildAt(1).findViewById(R.id.mRecyclerView).getContext();
        AdapterView<?> strip = newest.findViewById(R.id.mHorizontalListView);
        // The strip fills after the list's server call; three children means all columns are
        // bound.
        waitFor("the column strip", () -> strip.getChildCount() == 3);
        // Clicks position 1, the second column. The same index is read from the server's column
        // list below to get the expected follower count.
        strip.performItemClick(strip.getChildAt(1), 1, 1);

        ColumnDetailsActivity column = next(newest, ColumnDetailsActivity.class);
        NewsListSimpleAdapter adapter = (NewsListSimpleAdapter) ((RecyclerView) column.findViewById(R.id.mRecyclerView)).getAdapter();
        waitFor("the column's articles", () -> adapter.getAdapterItemCount() > 0);
        List<String> ids = new ArrayList<>();
        for (JSONObject row : adapter.dataList) {
            ids.add(row.optString("id"));
        }
        // The column's articles arrive in descending id order, and only these four belong to it.
        assertEquals(List.of("11", "8", "5", "2"), ids);
        String followers = JsonUtils.getJSONArrayListByResult(call("Article/getPullArticleNewestList", "columnId", "0"),
                "data", "column").get(1).optString("sort");
        // The header's texts are joined with line breaks, in order: the column name with '#', the
        // follower count, then the follow button's label.
        assertTrue(texts(column).contains("# 王者荣耀\n" + followers + " 人关注\n关注\n"));
    }

    @Test
    public void followAndUnfollowTheColumn() {
        String me = newUser("读者");
        // Logged in as the new user before opening, so the follow click goes to the server instead
        // of asking for a login.
        ColumnDetailsActivity column = open("3");
        TextView state = column.findViewById(R.id.attentionStateTxt);
        waitFor("the header", () -> state.getText().toString().equals("关注"));

        column.findViewById(R.id.attentionRl).performClick();
        waitFor("the follow", () -> "关注成功".equals(lastToast()));
        assertEquals("已关注", state.getText().toString());
        // Cross-checks the server side: column 3 must appear in the user's followed columns (type
        // 2), then vanish after the unfollow.
        assertTrue(followedColumns(me).contains("3"));

        column.findViewById(R.id.attentionRl).performClick();
        waitFor("the unfollow", () -> "取消关注成功".equals(lastToast()));
        assertEquals("关注", state.getText().toString());
        assertFalse(followedColumns(me).contains("3"));
    }

    @Test
    public void followingNeedsALogin() {
        // No newUser call, so nobody is logged in, and the click must stop at the login toast
        // without changing the label.
        ColumnDetailsActivity column = open("3");
        TextView state = column.findViewById(R.id.attentionStateTxt);
        waitFor("the header", () -> state.getText().toString().equals("关注"));
        column.findViewById(R.id.attentionRl).performClick();
        assertEquals("请登录", lastToast());
        assertEquals("关注", state.getText().toString());
    }

    @Test
    public void offlineTheRetryImageReloadsOnceTheNetworkIsBack() {
        UserState.setRecommendPage("2");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the real network info so it can be restored after the offline open.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the activity shows the retry image instead of loading.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ColumnDetailsActivity column = open("3");
        View retry = column.findViewById(R.id.networkAnomalyImg);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // Restoring the network before the click lets the reload reach the server; once articles
        // arrive, the retry image goes away.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        retry.performClick();
        NewsListSimpleAdapter adapter = (NewsListSimpleAdapter) ((RecyclerView) column.findViewById(R.id.mRecyclerView)).getAdapter();
        waitFor("the column's articles", () -> adapter.getAdapterItemCount() > 0);
        assertEquals(View.GONE, retry.getVisibility());
    }

    /** Opens the column as the strip does, with its id in extra ID. */
    private static ColumnDetailsActivity open(String columnId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnDetailsActivity.class).putExtra("ID", columnId);
        return Robolectric.buildActivity(ColumnDetailsActivity.class, intent).setup().get();
    }

    /**
     * Returns the ids the server lists as followed by userId, asked as that user, so the check
     * does not rely on the screen.
     */
    private static List<String> followedColumns(String userId) {
        List<String> ids = new ArrayList<>();
        for (JSONObject row : JsonUtils.getJSONArrayListByResult(
                callAs(userId, "UserFans/getMyAttention", "type", "2"), "data", "list")) {
            ids.add(row.optString("id"));
        }
        return ids;
    }
}
