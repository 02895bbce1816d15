/*
 * Opens the home tab's second page through its header and checks the list it runs: a first page of
 * six articles under a strip of columns, older rows on scrolling, a reset on refresh, and an
 * offline retry image in place of the list. newestPage returns the page's own NewestActivity,
 * taken from its list's context, since the page lives inside MainActivity's ViewPager.
 */
package com.solnovex.wei.mframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.adapter.NewsListSimpleAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** 最新, page 1 of the home tab: the newest articles under the column strip, refreshed and paged. */
public class NewestActivityTest extends AppTestCase {

    @Test
    public void newestListShowsTheColumnsLoadsOlderRowsAndRefreshes() {
        NewestActivity newest = newestPage(Robolectric.buildActivity(MainActivity.class).setup().get());
        RecyclerView list = newest.findViewById(R.id.mRecyclerView);
        NewsListSimpleAdapter adapter = (NewsListSimpleAdapter) list.getAdapter();
        // The first page holds six rows and id 11 comes first.
        waitFor("the newest rows", () -> adapter.getAdapterItemCount() == 6);
        assertEquals("11", adapter.getItem(0).optString("id"));
        assertTrue(texts(newest).contains("热门频道\n英雄联盟\n王者荣耀\n炉石传说\n"));

        // Scrolling past the end loads five more, and the last of the eleven is id 1.
        list.scrollBy(0, 10000);
        waitFor("the older rows", () -> adapter.getAdapterItemCount() == 11);
        assertEquals("1", adapter.getItem(10).optString("id"));
        assertEquals("新版本上线：三位英雄迎来重做", adapter.getItem(10).optString("title"));

        ((XRefreshView) newest.findViewById(R.id.xrefreshview)).startRefresh();
        waitFor("the newest page again", () -> adapter.getAdapterItemCount() == 6);
        assertEquals("11", adapter.getItem(0).optString("id"));
    }

    @Test
    public void offlineTheRetryImageReloadsOnceTheNetworkIsBack() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be put back, then removed so the page starts
        // offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NewestActivity newest = newestPage(Robolectric.buildActivity(MainActivity.class).setup().get());
        View retry = newest.findViewById(R.id.networkAnomalyImg);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, newest.findViewById(R.id.xrefreshview).getVisibility());

        retry.performClick();
        // While still offline, a click only toasts and the retry image stays.
        assertEquals(newest.getString(R.string.net_anomaly_again), lastToast());
        assertEquals(View.VISIBLE, retry.getVisibility());

        // With the network put back, the same click loads the page and hides the retry image.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        retry.performClick();
        NewsListSimpleAdapter adapter = (NewsListSimpleAdapter) ((RecyclerView) newest.findViewById(R.id.mRecyclerView)).getAdapter();
        waitFor("the newest rows", () -> adapter.getAdapterItemCount() == 6);
        assertEquals(View.GONE, retry.getVisibility());
        assertTrue(texts(newest).contains("英雄联盟"));
    }

    /** Switches the home tab to 最新 through its header and returns the activity that page runs. */
    private static NewestActivity newestPage(MainActivity main) {
        main.findViewById(R.id.newestRl).performClick();
        idleFor(100);
        ViewPager pager = main.findViewById(R.id.homeFragmentViewpage);
        assertEquals(1, pager.getCurrentItem());
        // The page's list view has the NewestActivity as its context, which is how the running
        // page activity is reached.
        return (NewestActivity) pager.getChildAt(1).findViewById(R.id.mRecyclerView).getContext();
    }
}
