/*
 * Shows the locally stored browsing history as a list that loads more rows when the user nears the
 * bottom. On start, getCache reads a first batch from TableService, turns each NewsListEntity into
 * a JSONObject holding the keys the adapter and the click handler read, reverses it and hands it
 * to NewsListSimpleAdapter. Each later load-more adds 10 to page and posts MSG_ONLOADMORE to
 * mHandler, which converts and reverses the next batch the same way and appends it. Tapping a row
 * opens a detail screen chosen by its categoryId, and the clear button empties the history table
 * and the adapter.
 */
package com.solnovex.wei.mframe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.adapter.NewsListSimpleAdapter;
import com.solnovex.wei.mframe.base.BaseActivity;
import com.solnovex.wei.mframe.bean.NewsListEntity;
import com.solnovex.wei.mframe.service.TableService;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.view.CustomAnimationDrawableHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHistoryActivity extends BaseActivity {
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    private NewsListSimpleAdapter mNewsListSimpleAdapter;
    /**
     * Backing list passed to the adapter in initView; getCache appends to it and reverses it
     * before handing it back through setDatas.
     */
    private ArrayList<JSONObject> mNewsListArrayList = new ArrayList<>();
    private Context mContext;
    private RelativeLayout backRl;
    private RelativeLayout clearRl;

    private ImageView networkAnomalyImg;
    /**
     * Query argument for TableService.queryBrowsingHistory: 0 for the first load, then raised by
     * 10 on each load-more, so successive loads pass 0, 10, 20 and so on.
     */
    private int page = 0;
    private NewsListEntity newsListEntity = new NewsListEntity();
    /**
     * The only message code mHandler acts on; it is sent from the XRefreshView load-more callback.
     */
    private static final int MSG_ONLOADMORE = 0x2003;

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity,
     * and the load-more query and adapter update run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ONLOADMORE:
                    MDebug.debug(mContext, "上拉加载-从数据库查询的-page-" + page);
                    // Uses the page value already raised in onLoadMore, so this reads the batch
                    // after the ones shown so far.
                    List<NewsListEntity> mNewsListEntities = TableService.queryBrowsingHistory(page);
                    ArrayList<JSONObject> mJSONObjectArrayList = new ArrayList<>();
                    MDebug.debug(mContext, "上拉加载-从数据库查询的-mNewsListEntities-" + mNewsListEntities);
                    if (mNewsListEntities != null && mNewsListEntities.size() > 0) {
                        // A non-empty batch reopens loading, so a later scroll to the bottom can
                        // trigger another load.
                        xRefreshView.setLoadComplete(false);
                        for (int i = 0; i < mNewsListEntities.size(); i++) {
                            newsListEntity = mNewsListEntities.get(i);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("id", newsListEntity.getId());
                                jsonObject.put("categoryId", newsListEntity.getCategoryId());
                                jsonObject.put("title", newsListEntity.getNewsTitle());
                                jsonObject.put("author", newsListEntity.getAuthor());
                                jsonObject.put("abstract", newsListEntity.getAbstractUrl());
                                jsonObject.put("thumb", newsListEntity.getThumb());
                                jsonObject.put("ticketCount", newsListEntity.getTicketCount());
                                jsonObject.put("viewCount", newsListEntity.getViewCount());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Ends the footer's loading state, but the loop goes on and the
                                // partly filled object is still added below.
                                xRefreshView.stopLoadMore(true);
                            }
                            mJSONObjectArrayList.add(jsonObject);
                        }
                        MDebug.debug(mContext, "上拉加载-从数据库查询的--mJSONObjectArrayList-" + mJSONObjectArrayList);
                        // Only the new batch is reversed before appending; rows already in the
                        // adapter keep their order.
                        Collections.reverse(mJSONObjectArrayList);
                        mNewsListSimpleAdapter.addMoreData(mJSONObjectArrayList);
                    } else {
                        // An empty or null result marks loading as complete, so the footer stops
                        // asking for more.
                        xRefreshView.setLoadComplete(true);

                    }
                    // Reached on both branches, so the footer's loading state always ends once the
                    // query returns.
                    xRefreshView.stopLoadMore(true);
                    break;
            }
        }
    };


    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_histroy);
        initView();
        setListener();
        initData();
    }

    @Override
    public void initData() {
        // Starts from page 0 on creation, because no load-more has run yet.
        getCache(page);
    }

    @Override
    public void initView() {
        mContext = this;
        backRl=(RelativeLayout)findViewById(R.id.backRl);
        clearRl=(RelativeLayout)findViewById(R.id.clearRl);
        networkAnomalyImg = (ImageView) findViewById(R.id.networkAnomalyImg);
        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        xRefreshView.setPullLoadEnable(true);
        // Pull-down refresh is turned off, so onRefresh below is never needed; only pull-up
        // loading is used.
        xRefreshView.setPullRefreshEnable(false);

        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setHasFixedSize(true);
        xRefreshView.setPinnedTime(200);
        xRefreshView.setMoveForHorizontal(true);
        mNewsListSimpleAdapter = new NewsListSimpleAdapter(this, mNewsListArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(this);
        xRefreshView.setCustomHeaderView(header);

        recyclerView.setAdapter(mNewsListSimpleAdapter);

        //是否需要主要自动加载更多（即滑到RecyclerView底部就自动加载）
        //如果设置了自动加载更多，用户也可手动拉到底加载的。
        //如果设置了不自动加载更多，则用户需手动点底部加载更多
        xRefreshView.setAutoLoadMore(true);

        //这个属性可以控制RecyclerView在平移状态下不让滑动。（所以如果需要使用一个功能根据触摸点事件来获取item（如删除item），则需要设置该属性为true）
        xRefreshView.setMoveForHorizontal(true);
        //自带的 提示文字
        XRefreshViewFooter footer = new XRefreshViewFooter(this);
        // The footer is attached to the adapter, not to XRefreshView, so it appears as the last
        // item of the RecyclerView.
        mNewsListSimpleAdapter.setCustomLoadMoreView(footer);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
            }

            @Override
            public void onLoadMore(final boolean isSilence) {

                // The page is raised before the message is sent, so the handler queries the next
                // batch and not the one already shown.
                page = page + 10;
                //主线程执行UI
                mHandler.sendEmptyMessage(MSG_ONLOADMORE);
            }
        });

    }


    @Override
    public void setListener() {
        networkAnomalyImg.setOnClickListener(this);
        backRl.setOnClickListener(this);
        clearRl.setOnClickListener(this);
        // Opens a detail screen for the tapped row. The target depends on categoryId: "1" opens
        // the news page, "2" the video page, "3" the generic web page plus a URL extra. Any other
        // value leaves intent null and the tap does nothing.
        mNewsListSimpleAdapter.setOnItemClickListener(new NewsListSimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Intent intent = null;
                try {
                    // org.json's get throws JSONException when a key is absent; putting a null
                    // value removes the key, so a row whose entity field was null lands in the
                    // catch below.
                    if (mNewsListSimpleAdapter.getItem(postion).get("categoryId").equals("1")) {
                        intent = new Intent(mContext, NewsWebViewActivity.class);
                    }
                    if (mNewsListSimpleAdapter.getItem(postion).get("categoryId").equals("2")) {
                        intent = new Intent(mContext, VideoWebViewActivity.class);
                    }
                    if (mNewsListSimpleAdapter.getItem(postion).get("categoryId").equals("3")) {
                        intent = new Intent(mContext, MWebViewActivity.class);
                        // The page URL is stored as the row's abstract (the detail's content).
                        intent.putExtra("URL", mNewsListSimpleAdapter.getItem(postion).get("abstract").toString());
                    }
                    if (intent == null) {
                        return;
                    }
                    // Every opened screen gets the row id as the "ID" extra, whichever category
                    // matched.
                    intent.putExtra("ID", mNewsListSimpleAdapter.getItem(postion).get("id").toString());
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press finishes the activity at once and returns true, so the default back
        // handling does not run as well.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {

            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //网络异常的点击
            case R.id.networkAnomalyImg:
                networkAnomalyImg.setVisibility(View.GONE);
                // Tapping the empty-state image hides it and runs getCache again with the current
                // page, so new rows are added to the existing backing list.
                getCache(page);
                break;
            case R.id.backRl:
                finish();
                break;
            case R.id.clearRl:
                // Clears both the stored table and the on-screen list, so the history stays empty
                // after this screen is reopened.
                TableService.empty("browsing_history");
                mNewsListSimpleAdapter.clear();
                break;
        }
    }


/*
初始化本地的数据
 */
private void getCache(int page) {
    // Loads one batch of history and shows it, or reveals the empty-state image when nothing comes
    // back. The parameter shadows the page field, so this reads whatever value the caller passes.
    List<NewsListEntity> mNewsListEntities = TableService.queryBrowsingHistory(page);
    MDebug.debug(mContext, "从数据查询的数据mNewsListEntities---" + mNewsListEntities);
    if (mNewsListEntities != null && mNewsListEntities.size() > 0) {
        for (int i = 0; i < mNewsListEntities.size(); i++) {
            newsListEntity = mNewsListEntities.get(i);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", newsListEntity.getId());
                jsonObject.put("categoryId", newsListEntity.getCategoryId());
                jsonObject.put("title", newsListEntity.getNewsTitle());
                jsonObject.put("author", newsListEntity.getAuthor());
                jsonObject.put("abstract", newsListEntity.getAbstractUrl());
                jsonObject.put("thumb", newsListEntity.getThumb());
                jsonObject.put("ticketCount", newsListEntity.getTicketCount());
                jsonObject.put("viewCount", newsListEntity.getViewCount());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The object is added even when a put threw, so a row can be missing some keys.
            mNewsListArrayList.add(jsonObject);
        }
        // This reverses the whole accumulated list, not only the rows just added. For example, a
        // list [A, B] plus a new batch [C] becomes [C, B, A].
        Collections.reverse(mNewsListArrayList);
        MDebug.debug(mContext, "从数据查询的数据--mNewsListArrayList-" + mNewsListArrayList);
        mNewsListSimpleAdapter.setDatas(mNewsListArrayList);
    } else {
        // Only the null or empty case shows the image; rows already in the list stay on screen.
        networkAnomalyImg.setVisibility(View.VISIBLE);
    }
}

}
