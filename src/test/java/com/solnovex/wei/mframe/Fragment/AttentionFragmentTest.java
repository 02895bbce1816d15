/*
 * Drives MainActivity's third bottom-bar tab under Robolectric in three states: signed out, signed
 * in with a network, and offline after a signed-in visit. The two signed-in tests share a helper
 * that builds the follow graph with direct back-end calls before any activity exists, so the app
 * finds that feed on first load. openAttentionTab walks the fragment managers to the tab's first
 * child fragment's view, and the assertions read the unread count, row texts, item counts and the
 * intents the tab starts.
 */
package com.solnovex.wei.mframe.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.activity.ColumnDetailsActivity;
import com.solnovex.wei.mframe.activity.LoginActivity;
import com.solnovex.wei.mframe.activity.MainActivity;
import com.solnovex.wei.mframe.view.BottomBarTab;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Attention tab: login offer, the feed of what the user follows (kept in MyAttention), the unread count. */
public class AttentionFragmentTest extends AppTestCase {

    @Test
    public void loggedOutItOffersLogin() {
        // No signIn runs before this activity, so the tab takes its logged-out branch and shows
        // notLoginRl.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = openAttentionTab(main);

        assertEquals(View.VISIBLE, page.findViewById(R.id.notLoginRl).getVisibility());
        assertTrue(texts(main).contains("登录后查看你关注的动态"));
        // The login button's intent is only read from the shadow; LoginActivity itself is never
        // built.
        page.findViewById(R.id.loginBtn).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInItShowsTheFollowFeedWithItsFourRowKindsAndTheUnreadCount() {
        // The helper ends signed in as the follower; signing in again stores the same user just
        // before MainActivity is built.
        String phone = followSomeoneActiveAndAllColumns();
        signIn(phone, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openAttentionTab(main).findViewById(R.id.mRecyclerView);
        // The adapter holds one item beyond the data rows, which is the + 1 in the counts below,
        // so a count above 1 means feed rows have arrived.
        waitFor("the feed", () -> list.getAdapter().getItemCount() > 1);

        // 3 rows of the followed user and the 10 news and videos of the followed columns (not their link), newest
        // first; 10 shown
        assertEquals(13, ((BottomBarTab) ((ViewGroup) main.findViewById(R.id.ll_bottom_bar)).getChildAt(2)).getUnreadCount());
        // 13 rows exist but the first load shows 10, plus the extra item: 10 + 1 = 11.
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        // Rows 0, 1 and 2 are the followed user's column follow, comment and vote. That is the
        // reverse of the order the helper made them, because the feed is newest first.
        assertTrue(rowTexts(list, 0).contains("关注了频道\n炉石传说"));
        assertTrue(rowTexts(list, 1).contains("评论这篇文章\n春季赛总决赛前瞻：两强相遇谁能夺冠"));
        assertTrue(rowTexts(list, 2).contains("投了会玩票\n总决赛第五局精彩集锦"));
        assertTrue(rowTexts(list, 3).contains("发布这视频\n版本更新内容一览"));
        assertTrue(rowTexts(list, 7).contains("发布这篇文章\n天梯环境周报：快攻卡组回潮"));

        // load-more reads the rest from the MyAttention table
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The large scrollBy drives the list past its end, which is what starts the load-more
        // here.
        list.scrollBy(0, 10000);
        // All 13 rows plus the extra item; row 12 is then the oldest entry.
        waitFor("more rows", () -> list.getAdapter().getItemCount() == 13 + 1);
        assertTrue(rowTexts(list, 12).contains("新版本上线：三位英雄迎来重做"));

        // Row 0 is the follow of column 3, so tapping it opens ColumnDetailsActivity with ID "3".
        row(list, 0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ColumnDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3", opened.getStringExtra("ID"));
    }

    @Test
    public void offlineItShowsTheFeedKeptInTheTable() {
        signIn(followSomeoneActiveAndAllColumns(), PASSWORD);
        // The first, online visit fills the MyAttention table. It is then taken through pause,
        // stop and destroy so that the offline activity starts without it.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView online = openAttentionTab(first.get()).findViewById(R.id.mRecyclerView);
        waitFor("the feed", () -> online.getAdapter().getItemCount() > 1);
        idleFor(100);
        first.pause().stop().destroy();

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the next MainActivity must fall back to the table and show
        // the network_anomaly toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openAttentionTab(main).findViewById(R.id.mRecyclerView);
        idleFor(100);

        assertEquals(main.getString(R.string.network_anomaly), lastToast());
        // The same 11 items as online, read from the table.
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        assertTrue(rowTexts(list, 3).contains("发布这视频\n版本更新内容一览"));

        // after a load-more, the retry image reloads the table from its first row
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.scrollBy(0, 10000);
        waitFor("more rows", () -> list.getAdapter().getItemCount() == 13 + 1);
        // The retry image reloads from the table's first row, so the count drops back from 14 to
        // 11 and row 0 is again the column follow.
        main.findViewById(R.id.networkAnomalyImg).performClick();
        idleFor(100);
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        assertTrue(rowTexts(list, 0).contains("关注了频道\n炉石传说"));
    }

    /**
     * A new user who follows another new user (who voted, commented and followed column 3) and all three
     * columns; returns the follower's phone (password PASSWORD).
     */
    private static String followSomeoneActiveAndAllColumns() {
        // The followed user's vote, comment and follow of column 3 become the feed's rows 2, 1 and
        // 0. Column 3 is also one of the follower's columns.
        String followed = newUser("活跃玩家");
        callAs(followed, "PlayTicket/postVoteArticle", "id", "7", "objectType", "2");
        callAs(followed, "Comment/addComments", "objectId", "2", "objectType", "1", "content", "期待决赛");
        callAs(followed, "UserFans/addUserFans", "befollowed", "3", "type", "2");
        String phone = newPhone("关注者");
        String follower = signIn(phone, PASSWORD);
        // type "1" follows a user and type "2" a column.
        callAs(follower, "UserFans/addUserFans", "befollowed", followed, "type", "1");
        for (String column : new String[] {"1", "2", "3"}) {
            callAs(follower, "UserFans/addUserFans", "befollowed", column, "type", "2");
        }
        return phone;
    }

    /** Clicks the bottom bar's Attention tab and returns AttentionFragment's view. */
    private static View openAttentionTab(MainActivity main) {
        openTab(main, MainActivity.THIRD);
        // The tab's fragment is found by its tag, AttentionSuperFragment's class name; its first
        // child fragment holds the feed's views.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(AttentionSuperFragment.class.getName());
        return tab.getChildFragmentManager().getFragments().get(0).getView();
    }
}
