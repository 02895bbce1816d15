/*
 * Exercises the Find tab's search under Robolectric. Each test builds a MainActivity on the second
 * tab, types into searchEdit, taps searchTxt and then polls with waitFor, because the back-end
 * answers arrive on other threads. Result pages are children of FindSuperFragment's first child
 * fragment. list() walks that chain to a page's RecyclerView, and rows() counts its data rows or
 * returns -1 while the page has no view, so polling can start before the pages exist. follows()
 * asks the back-end directly, which confirms what the header buttons did apart from what the
 * screen shows.
 */
package com.solnovex.wei.mframe.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.activity.MWebViewActivity;
import com.solnovex.wei.mframe.activity.MainActivity;
import com.solnovex.wei.mframe.bean.SearchHistoryEntity;
import com.solnovex.wei.mframe.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Search in the Find tab: result tabs, following from the combined header, history, suggestions, hot keywords. */
public class FindFragmentTest extends AppTestCase {

    @Test
    public void aKeywordFillsTheResultTabsAndLandsInTheHistory() {
        MainActivity main = findTab();
        search(main, "卡组");
        // For this keyword the combined page holds 3 data rows.
        waitFor("the combined results", () -> rows(main, SynthesizeFragment.class) == 3);
        String shown = texts(main);
        // The tab strip shows a count for each result kind. The combined header shows one author
        // and one column, each with its own 关注 button.
        assertTrue(shown.contains("综合\n视频(1)\n八卦(2)\n作者(1)\n"));
        assertTrue(shown.contains("卡牌大师\n炉石与桌游爱好者\n关注\n炉石传说\n卡组、版本与天梯环境\n关注\n"));
        // The video page is counted without changing the pager page. Pages 2 and 3 are made
        // current before their rows are waited for.
        waitFor("the videos", () -> rows(main, VideoFragment.class) == 1);
        ViewPager pager = main.findViewById(R.id.findFragmentViewpage);
        pager.setCurrentItem(2);
        waitFor("the news", () -> rows(main, FindAmusementFragment.class) == 2);
        assertTrue(texts(main).contains("新扩展包全卡牌评测\n"));
        pager.setCurrentItem(3);
        waitFor("the authors", () -> rows(main, AuthorFragment.class) == 1);

        ((EditText) main.findViewById(R.id.searchEdit)).setText("");
        // Emptying the box brings back the history list, which now holds the one keyword searched.
        ListView history = main.findViewById(R.id.historyListView);
        assertTrue(history.isShown());
        assertEquals(1, history.getCount());
        assertEquals("卡组", ((SearchHistoryEntity) history.getItemAtPosition(0)).getMainbody());
    }

    @Test
    public void aSearchMadeOnAnotherTabReachesTheCombinedResults() {
        MainActivity main = findTab();
        search(main, "电竞");
        waitFor("the combined results", () -> rows(main, SynthesizeFragment.class) == 4);
        ViewPager pager = main.findViewById(R.id.findFragmentViewpage);
        // The second search is made while page 1 is current; it must bring the pager back to page
        // 0.
        pager.setCurrentItem(1);
        idleFor(100);
        // A keyword with no matches: waiting for 作者(0) shows the new counts arrived. The combined
        // list must then be hidden, not left showing the earlier rows.
        search(main, "量子披萨");
        waitFor("the new counts", () -> texts(main).contains("作者(0)"));
        assertEquals(0, pager.getCurrentItem());
        assertFalse("综合 shows that nothing was found", list(main, SynthesizeFragment.class).isShown());
    }

    @Test
    public void theAuthorTabLoadsItsNextPage() {
        // A clock-based token keeps these nicknames apart from authors that other tests registered
        // on the same server in this JVM, so the count is exactly 11.
        String token = "pg" + System.nanoTime() % 1_000_000;
        // 11 authors, one more than the first page of 10, so the next page must add exactly one.
        for (int i = 0; i < 11; i++) {
            newUser("作者" + token + "号" + i);
        }
        MainActivity main = findTab();
        search(main, token);
        waitFor("the author count", () -> texts(main).contains("作者(11)"));
        ((ViewPager) main.findViewById(R.id.findFragmentViewpage)).setCurrentItem(3);
        waitFor("the first page of authors", () -> rows(main, AuthorFragment.class) == 10);
        // The large scrollBy passes the list's end to start the next page, which brings in the
        // eleventh author, 号10.
        list(main, AuthorFragment.class).scrollBy(0, 100_000);
        waitFor("the next page of authors", () -> rows(main, AuthorFragment.class) == 11);
        assertTrue(texts(main).contains("作者" + token + "号10\n"));
    }

    @Test
    public void theCombinedHeaderFollowsTheAuthorAndTheColumn() {
        // newUser signs in, so the header buttons act as this user.
        String me = newUser("搜索关注者");
        MainActivity main = findTab();
        search(main, "炉石");
        waitFor("the combined results", () -> rows(main, SynthesizeFragment.class) > 0);
        TextView author = main.findViewById(R.id.authorAttentionStateTxt);
        TextView column = main.findViewById(R.id.columnAttentionStateTxt);

        main.findViewById(R.id.authorAttentionRl).performClick();
        waitFor("the author followed", () -> author.getText().toString().equals("已关注"));
        // The author is checked under its userId key with type "1", and the column under its id
        // key with type "2", both as 3.
        assertTrue(follows(me, "1", "userId", "3"));
        main.findViewById(R.id.channelAttentionRl).performClick();
        waitFor("the column followed", () -> column.getText().toString().equals("已关注"));
        assertTrue(follows(me, "2", "id", "3"));

        // A second click on the followed author unfollows it: the text returns to 关注 and the
        // back-end no longer lists the author.
        main.findViewById(R.id.authorAttentionRl).performClick();
        waitFor("the author unfollowed", () -> author.getText().toString().equals("关注"));
        assertFalse(follows(me, "1", "userId", "3"));
    }

    @Test
    public void followingLoggedOutAsksForLogin() {
        MainActivity main = findTab();
        search(main, "炉石");
        waitFor("the combined results", () -> rows(main, SynthesizeFragment.class) > 0);
        // The click is asserted at once, without waiting, because no user is signed in: it only
        // shows a toast and leaves the text at 关注.
        main.findViewById(R.id.authorAttentionRl).performClick();
        assertEquals("请登录", lastToast());
        assertEquals("关注", ((TextView) main.findViewById(R.id.authorAttentionStateTxt)).getText().toString());
    }

    @Test
    public void aFollowTheBackEndRefusesLeavesTheButtonUnfollowed() {
        String me = newUser("重复关注者");
        MainActivity main = findTab();
        search(main, "炉石");
        waitFor("the combined results", () -> rows(main, SynthesizeFragment.class) > 0);
        // Following author 3 directly at the back-end makes the app's own follow a duplicate. The
        // test waits for the refusal toast and checks that the button did not switch to 已关注.
        callAs(me, "UserFans/addUserFans", "befollowed", "3", "type", "1");
        main.findViewById(R.id.authorAttentionRl).performClick();
        waitFor("the refusal", () -> "已经关注了".equals(lastToast()));
        assertEquals("关注", ((TextView) main.findViewById(R.id.authorAttentionStateTxt)).getText().toString());
    }

    @Test
    public void anEmptyKeywordIsNotSearched() {
        MainActivity main = findTab();
        // A keyword of only spaces counts as empty: a toast appears, the results panel stays
        // hidden and history stays empty.
        search(main, "  ");
        assertEquals("请输入搜索内容", lastToast());
        assertFalse(main.findViewById(R.id.resultLl).isShown());
        assertEquals(0, ((ListView) main.findViewById(R.id.historyListView)).getCount());
    }

    @Test
    public void historyEntriesAreDeletedOneAtATime() {
        MainActivity main = findTab();
        // Two searches make two history entries, newest at position 0. Deleting child 0 therefore
        // removes 炉石 and leaves 卡组.
        search(main, "卡组");
        search(main, "炉石");
        ((EditText) main.findViewById(R.id.searchEdit)).setText("");
        idleFor(100);
        ListView history = main.findViewById(R.id.historyListView);
        assertEquals(2, history.getCount());

        history.getChildAt(0).findViewById(R.id.closeRL).performClick();
        idleFor(100);
        assertEquals(1, history.getCount());
        assertEquals("卡组", ((SearchHistoryEntity) history.getItemAtPosition(0)).getMainbody());

        // Deleting the last entry hides the list and shows historyEmptyLl in its place.
        history.getChildAt(0).findViewById(R.id.closeRL).performClick();
        idleFor(100);
        assertFalse(history.isShown());
        assertTrue(main.findViewById(R.id.historyEmptyLl).isShown());
    }

    @Test
    public void typingSuggestsTitlesAndAPickedOneIsSearched() {
        MainActivity main = findTab();
        EditText box = main.findViewById(R.id.searchEdit);
        // Only setText, with no tap on 搜索, is enough to ask for suggestions.
        box.setText("英雄");
        ListView hints = main.findViewById(R.id.hintListView);
        waitFor("the suggestions", () -> hints.getCount() == 3);
        assertTrue(hints.isShown());
        assertTrue(texts(main).contains("新英雄实战教学\n×\n新英雄技能详解与出装推荐\n"));

        // The idle lets the list lay out its children before the item click needs child 0.
        idleFor(100);
        // Picking a suggestion puts its title in the box, hides the suggestions and runs a search
        // for it.
        hints.performItemClick(hints.getChildAt(0), 0, 0);
        assertEquals("新英雄实战教学", box.getText().toString());
        assertFalse(hints.isShown());
        waitFor("the results", () -> rows(main, SynthesizeFragment.class) == 1);
    }

    @Test
    public void hotKeywordsPopUpMostSearchedFirst() {
        List<String> hot = new ArrayList<>();
        // The expected names and their order come from the back-end with the same page size, so
        // the test fixes no keywords. The popup's grid must hold the same names in the same order.
        for (JSONObject row : JsonUtils.getJSONArrayListByResult(call("Find/getHotKeywordList", "psize", "10"), "data", "list")) {
            hot.add(row.optString("name"));
        }
        MainActivity main = findTab();
        main.findViewById(R.id.hotSearchTxt).performClick();
        // The popup is not in the activity's view tree, so it is reached through the application's
        // shadow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        GridView grid = pop.getContentView().findViewById(R.id.gridview);
        waitFor("the hot keywords", () -> grid.getCount() == hot.size());
        for (int i = 0; i < hot.size(); i++) {
            assertEquals(hot.get(i), ((JSONObject) grid.getItemAtPosition(i)).optString("name"));
        }
    }

    @Test
    public void aLinkInTheResultsOpensInMWebViewActivity() {
        MainActivity main = findTab();
        search(main, "报名");
        waitFor("the combined results", () -> rows(main, SynthesizeFragment.class) == 1);
        RecyclerView list = list(main, SynthesizeFragment.class);
        // The one result row sits at adapter position 1, after the item that comes before the data
        // rows.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        MWebViewActivity page = next(main, MWebViewActivity.class);
        // The X5 view wraps a platform WebView. getView returns it, so Robolectric's WebView
        // shadow can report the last URL loaded.
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.mWebView)).getView();
        assertEquals("http://media.example/page/11.html", shadowOf(web).getLastLoadedUrl());
        // The back control finishes the page rather than starting another activity.
        page.findViewById(R.id.backRl).performClick();
        assertTrue(page.isFinishing());
    }

    private static MainActivity findTab() {
        return openTab(Robolectric.buildActivity(MainActivity.class).setup().get(), MainActivity.SECOND);
    }

    /** Types the keyword into the search box and taps 搜索. */
    private static void search(MainActivity main, String keyword) {
        ((EditText) main.findViewById(R.id.searchEdit)).setText(keyword);
        main.findViewById(R.id.searchTxt).performClick();
        idleFor(100);
    }

    private static RecyclerView list(MainActivity main, Class<? extends Fragment> page) {
        // FindSuperFragment is tagged with its class name. Its first child fragment owns the
        // result pages as its own children.
        Fragment find = main.getSupportFragmentManager().findFragmentByTag(FindSuperFragment.class.getName())
                .getChildFragmentManager().getFragments().get(0);
        for (Fragment fragment : find.getChildFragmentManager().getFragments()) {
            // A page whose view is not created yet is skipped, so the caller gets null.
            if (page.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.mRecyclerView);
            }
        }
        return null;
    }

    /** The rows a result page shows (-1 while the page has no view). */
    private static int rows(MainActivity main, Class<? extends Fragment> page) {
        RecyclerView list = list(main, page);
        // getAdapterItemCount gives the data rows the waits expect, leaving out the items the
        // adapter adds around them.
        return list == null ? -1 : ((BaseRecyclerAdapter<?>) list.getAdapter()).getAdapterItemCount();
    }

    /** Whether the back-end has user me following the user (type "1") or column ("2") whose key is id. */
    private static boolean follows(String me, String type, String key, String id) {
        // One page of 10 from lastId 0 is checked, which covers the few follows each test user
        // makes.
        String answer = callAs(me, "UserFans/getMyAttention", "lastId", "0", "psize", "10", "type", type);
        for (JSONObject row : JsonUtils.getJSONArrayListByResult(answer, "data", "list")) {
            if (row.optString(key).equals(id)) {
                return true;
            }
        }
        return false;
    }
}
