/*
 * Shows a pull-to-refresh list of recommended articles. Refresh and load-more send the same
 * request and differ only in message code, 1000 or 1001, by which handleMsg either replaces the
 * list and cached table or appends to both. When there is no network at start, getCache rebuilds
 * JSON rows from the table so the adapter renders them like server rows. When a gesture happens
 * with no network, a toast appears and the gesture ends. A row tap opens a detail screen picked by
 * categoryId, and the network image retries the refresh.
 */
package com.solnovex.wei.mframe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.example.mylogger.MLogger;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.adapter.NewsListSimpleAdapter;
import com.solnovex.wei.mframe.base.BaseActivity;
import com.solnovex.wei.mframe.bean.NewsListEntity;
import com.solnovex.wei.mframe.commen.ConstantValue;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.service.TableService;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.utils.NetworkUtil;
import com.solnovex.wei.mframe.view.CustomAnimationDrawableHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐: page 0 of HomeFragment. Each refresh or load-more asks for one page of the recommended
 * articles, the page number drawn by UserState.getPage from the pages SysConfig/init announced.
 * The rows shown are kept in the "recommend" table, and shown from it when offline.
 */
public class RecommendActivity extends BaseActivity {

    private Context mContext;
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    private NewsListSimpleAdapter mNewsListSimpleAdapter;

    private ImageView networkAnomalyImg;
    private ImageView nothingImg;

    /**
     * The list the adapter was last given; handleMsg and getCache replace the reference rather
     * than editing it.
     */
    private ArrayList<JSONObject> mNewsListArrayList = new ArrayList<JSONObject>();// 列表-json
    private List<NewsListEntity> mNewsListEntities = new ArrayList<NewsListEntity>();
    /**
     * getCache reuses this as its loop variable.
     */
    private NewsListEntity newsListEntity = new NewsListEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        initView();
        initData();
        setListener();
    }

    @Override
    public void initView() {
        mContext = this;
        networkAnomalyImg = (ImageView) findViewById(R.id.networkAnomalyImg);
        nothingImg = (ImageView) findViewById(R.id.nothingImg);

        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        // Load-more is on; setLoadComplete in handleMsg later closes and reopens it.
        xRefreshView.setPullLoadEnable(true);

        recyclerView = (RecyclerView) this.findViewById(R.id.mRecyclerView);
        recyclerView.setHasFixedSize(true);
        // The adapter starts on the empty list, and setDatas and addMoreData change its rows
        // later.
        mNewsListSimpleAdapter = new NewsListSimpleAdapter(this, mNewsListArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(this);
        xRefreshView.setCustomHeaderView(header);
        recyclerView.setAdapter(mNewsListSimpleAdapter);

        // Reaching the bottom of the list loads the next page without a pull gesture.
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setPinnedTime(200);
        xRefreshView.setMoveForHorizontal(true);

        //定义尾部布局
        mNewsListSimpleAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down and reaching the bottom call two request methods that differ only in
                // the message code.
                getActionOrNewsDataRefresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                getActionOrNewsDataLoad();
            }

        });
    }

    @Override
    public void initData() {
        // With a network, the first page is requested as a refresh, so its reply also replaces the
        // cached table.
        if (NetworkUtil.isNetwork(mContext) == true) {
            getActionOrNewsDataRefresh();
        } else {
            // Offline, the rows kept from the last visit are shown.
            xRefreshView.stopRefresh();
            getCache();
        }
    }

    /**
     * 获取下拉刷新时的数据
     */
    private void getActionOrNewsDataRefresh() {
        if (NetworkUtil.isNetwork(mContext) == true) {
            RequestParams params = new RequestParams();
            // p is read from UserState.getPage on each call, and this class keeps no page counter;
            // psize is the same constant for both requests.
            params.addQueryStringParameter("p", UserState.getPage(mContext));
            params.addQueryStringParameter("psize", ConstantValue.MAX_PAGE_NUM);
            getData(1000, "http://app.newsfeed.example/Article/getArticleRecommendList", params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
            // The header is closed as failed.
            xRefreshView.stopRefresh(false);
        }
    }

    /**
     * 获取上拉加载时的数据
     */
    private void getActionOrNewsDataLoad() {
        if (NetworkUtil.isNetwork(mContext) == true) {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("p", UserState.getPage(mContext));
            params.addQueryStringParameter("psize", ConstantValue.MAX_PAGE_NUM);
            getData(1001, "http://app.newsfeed.example/Article/getArticleRecommendList", params, HttpRequest.HttpMethod.GET);
        } else {
            // Load-more is marked complete, so the footer stays closed until a successful refresh
            // calls setLoadComplete(false).
            xRefreshView.setLoadComplete(true);
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 获取缓存
     */
    private void getCache() {
        // Rows are rebuilt from the "recommend" table under the JSON keys the server uses, so the
        // adapter renders them the same way.
        mNewsListEntities = TableService.queryNewsList(NewsListEntity.RECOMMEND_TABLE_NAME);

        // A new list on each call; the adapter receives it only when the table has rows.
        mNewsListArrayList = new ArrayList<JSONObject>();
        MLogger.v("从数据查询的数据mNewsListEntities---" + mNewsListEntities);
        // A null or empty table shows the network image and hides the list instead.
        if (mNewsListEntities != null && mNewsListEntities.size() > 0) {
            for (int i = 0; i < mNewsListEntities.size(); i++) {
                newsListEntity = mNewsListEntities.get(i);
                JSONObject jsonObject = new JSONObject();
                // If a put fails, the row keeps the keys put before it and is still added.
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
                mNewsListArrayList.add(jsonObject);
            }
            networkAnomalyImg.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.VISIBLE);
            mNewsListSimpleAdapter.setDatas(mNewsListArrayList);
        } else {
            MToast.makeShortText("无缓存");
            networkAnomalyImg.setVisibility(View.VISIBLE);
            xRefreshView.setVisibility(View.GONE);
        }
    }

    /**
     * Code 1000 answers a refresh and replaces the list (and the cache); 1001 answers load-more
     * and appends to both.
     */
    @Override
    public void handleMsg(Message msg) {
        Bundle data = msg.getData();
        String json = data.getString("json");
        switch (msg.what) {
            case 1000:
                MDebug.debug("推荐-下拉刷新--json-", json);
                if (JsonUtils.getStatus(json) == 1) {
                    // A successful refresh closes the header as done and reopens load-more, which
                    // an empty page or offline load may have closed.
                    xRefreshView.stopRefresh(true);
                    xRefreshView.setLoadComplete(false);
                    ArrayList<JSONObject> mNewsList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                    // Only a non-empty page replaces the list, the table and the adapter.
                    if (mNewsList.size() > 0) {
                        networkAnomalyImg.setVisibility(View.GONE);
                        nothingImg.setVisibility(View.GONE);
                        xRefreshView.setVisibility(View.VISIBLE);
                        mNewsListArrayList = mNewsList;
                        // The table is emptied before the insert, so after a refresh it holds only
                        // this page's rows.
                        TableService.empty(NewsListEntity.RECOMMEND_TABLE_NAME);
                        UserState.insertRecommendData(mNewsListArrayList);
                        mNewsListSimpleAdapter.setDatas(mNewsListArrayList);
                    } else if (mNewsListSimpleAdapter.getAdapterItemCount() == 0) {
                        nothingImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The reply's error text is shown and the header closes as failed.
                    MToast.makeLongText(JsonUtils.getError(json));
                    xRefreshView.stopRefresh(false);
                }
                break;

            case 1001:
                MLogger.v("推荐-上拉加载--json-:" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    ArrayList<JSONObject> mNewsList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                    // An empty page ends loading; a non-empty one keeps it going.
                    if (mNewsList.size() == 0) {
                        xRefreshView.setLoadComplete(true);
                    } else {
                        xRefreshView.setLoadComplete(false);
                        // Appended rows also go into the table, so the offline list holds the
                        // refreshed page plus every page loaded after it.
                        UserState.insertRecommendData(mNewsList);
                        mNewsListSimpleAdapter.addMoreData(mNewsList);
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                    // A failed reply ends this load-more as failed without closing loading.
                    xRefreshView.stopLoadMore(false);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void setListener() {
        networkAnomalyImg.setOnClickListener(this);

        mNewsListSimpleAdapter.setOnItemClickListener(new NewsListSimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    Intent intent = null;
                    // categoryId picks the detail screen: "1" news, "2" video, "3" activity.
                    if (mNewsListSimpleAdapter.getItem(position).get("categoryId").equals("1")) {
                        //新闻详情
                        intent = new Intent(mContext, NewsWebViewActivity.class);
                    }
                    if (mNewsListSimpleAdapter.getItem(position).get("categoryId").equals("2")) {
                        //视频详情
                        intent = new Intent(mContext, VideoWebViewActivity.class);
                    }
                    if (mNewsListSimpleAdapter.getItem(position).get("categoryId").equals("3")) {
                        //活动详情
                        intent = new Intent(mContext, MWebViewActivity.class);
                        // Only activity rows get a "URL" extra; if the row has no "url", get
                        // throws JSONException, caught below, and nothing opens.
                        intent.putExtra("URL", mNewsListSimpleAdapter.getItem(position).get("url").toString());
                    }
                    // Any other categoryId opens nothing.
                    if (intent == null) {
                        return;
                    }
                    // Each screen that opens gets the row's id as the "ID" extra.
                    intent.putExtra("ID", mNewsListSimpleAdapter.getItem(position).get("id").toString());
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retrying refreshes once the network is back; otherwise the retry image stays.
            case R.id.networkAnomalyImg:
                if (NetworkUtil.isNetwork(mContext) == true) {
                    xRefreshView.setVisibility(View.VISIBLE);
                    networkAnomalyImg.setVisibility(View.GONE);
                    getActionOrNewsDataRefresh();
                } else {
                    // Any running header is stopped before the list is hidden.
                    xRefreshView.stopRefresh();
                    xRefreshView.setVisibility(View.GONE);
                    networkAnomalyImg.setVisibility(View.VISIBLE);
                    MToast.makeShortText(R.string.net_anomaly_again);
                }
                break;
        }
    }
}
