/*
 * Checks the recommend list that MainActivity's home pager hosts as page 0, reached by taking the
 * Activity context of the pager child's list view. Rows are read from NewsListSimpleAdapter's
 * dataList. One test walks from the splash through paging to clicking a row. Two other tests cut
 * the network through the ConnectivityManager shadow to check what an earlier visit left behind,
 * and what is shown when nothing was left.
 */
package com.solnovex.wei.mframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.adapter.NewsListSimpleAdapter;
import com.solnovex.wei.mframe.commen.ConstantValue;
import com.solnovex.wei.mframe.service.MSharedPreferences;
import com.solnovex.wei.mframe.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** 推荐, page 0 of the home tab: the recommended articles, paged, kept for offline use. */
public class RecommendActivityTest extends AppTestCase {

    @Test
    public void recommendListShownFromTheStandInPageByPage() {
        // The splash's SysConfig/init sets how many recommend pages there are.
        MSharedPreferences.setOpenAppFlag(false);
        // The flag is cleared before the splash is built, and idleFor(2500) lets the splash's
        // delayed work run so that it starts MainActivity, which next returns.
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleFor(2500);
        RecommendActivity recommend = (RecommendActivity) homePage(next(splash, MainActivity.class), 0);
        RecyclerView list = recommend.findViewById(R.id.mRecyclerView);
        NewsListSimpleAdapter adapter = (NewsListSimpleAdapter) list.getAdapter();
        waitFor("the first page", () -> adapter.getAdapterItemCount() > 0);
        // The first row's title must actually be drawn on screen, not just be held in the adapter.
        assertTrue(texts(recommend).contains(adapter.getItem(0).optString("title")));

        // Each load-more draws one of the pages not yet drawn: two of them bring the rest of the two pages.
        for (int rows : new int[] {11, 17}) {
            // Scrolling 10000 pixels goes far past the end, so the list reaches its bottom and
            // asks for more.
            list.scrollBy(0, 10000);
            // Seventeen rows can still carry only the 11 distinct titles checked below, because
            // rows from different draws may repeat.
            waitFor(rows + " rows", () -> adapter.getAdapterItemCount() >= rows);
        }
        Set<String> all = new HashSet<>();
        // Pages 1 and 2 are asked for directly with the app's page size, MAX_PAGE_NUM, so the
        // expected titles use the same paging as the app.
        for (String p : new String[] {"1", "2"}) {
            all.addAll(titles(JsonUtils.getJSONArrayListByResult(
                    call("Article/getArticleRecommendList", "p", p, "psize", ConstantValue.MAX_PAGE_NUM), "data", "list")));
        }
        assertEquals(11, all.size());
        // Comparing as sets ignores both order and repeated rows.
        assertEquals(all, new HashSet<>(titles(adapter.dataList)));

        JSONObject first = adapter.dataList.get(0);
        clickRow(list, 0);
        String category = first.optString("categoryId");
        // categoryId "1" expects NewsWebViewActivity and "2" expects VideoWebViewActivity. Any
        // other value, including a missing one (for which optString gives ""), expects
        // MWebViewActivity.
        Class<? extends Activity> screen = category.equals("1") ? NewsWebViewActivity.class
                : category.equals("2") ? VideoWebViewActivity.class : MWebViewActivity.class;
        // getNextStartedActivity takes the intent that the row click started off the queue.
        Intent started = shadowOf(recommend).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(first.optString("id"), started.getStringExtra("ID"));
    }

    @Test
    public void offlineTheRowsOfTheLastVisitAreShown() {
        // This first online visit loads the rows that the offline run below must show again.
        MainActivity online = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsListSimpleAdapter shown = adapter(homePage(online, 0));
        waitFor("the recommended rows", () -> shown.getAdapterItemCount() > 0);
        List<String> titles = titles(shown.dataList);

        // With a null active network the app sees no connection.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        // A new MainActivity built after the cut has only what the earlier visit left behind.
        Activity recommend = homePage(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
        idleFor(100);
        // List equality, unlike the set check in the first test, also requires the same order.
        assertEquals(titles, titles(adapter(recommend).dataList));
        assertTrue(texts(recommend).contains(titles.get(0)));
        // When kept rows are shown, the retry image stays hidden.
        assertEquals(View.GONE, recommend.findViewById(R.id.networkAnomalyImg).getVisibility());
    }

    @Test
    public void offlineWithNothingKeptTheRetryImageIsShown() {
        // The network is cut before any online load, so this visit has nothing kept to show.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        Activity recommend = homePage(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
        idleFor(100);
        assertEquals("无缓存", lastToast());
        assertEquals(View.VISIBLE, recommend.findViewById(R.id.networkAnomalyImg).getVisibility());
        // The refresh container is hidden in favour of the retry image.
        assertEquals(View.GONE, recommend.findViewById(R.id.xrefreshview).getVisibility());
    }

    /** The activity that HomeFragment's LocalActivityManager runs as pager page index. */
    private static Activity homePage(MainActivity main, int index) {
        ViewPager pager = main.findViewById(R.id.homeFragmentViewpage);
        // The child view's context is the Activity that the local activity manager runs, so
        // casting it gives the page itself.
        return (Activity) pager.getChildAt(index).findViewById(R.id.mRecyclerView).getContext();
    }

    private static NewsListSimpleAdapter adapter(Activity page) {
        return (NewsListSimpleAdapter) ((RecyclerView) page.findViewById(R.id.mRecyclerView)).getAdapter();
    }

    private static List<String> titles(List<JSONObject> rows) {
        List<String> titles = new ArrayList<>();
        for (JSONObject row : rows) {
            // optString gives "" for a row without a title, so the list always has one entry per
            // row.
            titles.add(row.optString("title"));
        }
        return titles;
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
