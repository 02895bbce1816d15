/*
 * Shows a paged news feed in a pull-to-refresh RecyclerView, with a horizontal strip of columns
 * inflated as the list header. initData chooses an initial or a pull-down request, and
 * XRefreshView's refresh and load-more callbacks build GET requests through getData. Replies come
 * back in handleMsg under the request code, where list rows are replaced or appended and the
 * column strip is updated. Paging relies on firstId and lastId, which the request builders read
 * and handleMsg writes. Tapping a row opens a detail screen chosen by its categoryId, and tapping
 * a column opens that column's details.
 */
package com.solnovex.wei.mframe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.example.mylogger.MLogger;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.adapter.ColumnAdapter;
import com.solnovex.wei.mframe.adapter.NewsListSimpleAdapter;
import com.solnovex.wei.mframe.base.BaseActivity;
import com.solnovex.wei.mframe.bean.NewsListEntity;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.service.MSharedPreferences;
import com.solnovex.wei.mframe.service.TableService;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.utils.NetworkUtil;
import com.solnovex.wei.mframe.view.CustomAnimationDrawableHeader;
import com.solnovex.wei.mframe.view.MHorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewestActivity extends BaseActivity {

    private Context mContext;
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    private NewsListSimpleAdapter mNewsListSimpleAdapter;

    private ImageView networkAnomalyImg;
    private ImageView nothingImg;
    private View header;
    //栏目
    private MHorizontalListView mHorizontalListView;
    private ColumnAdapter mColumnAdapter;
    private Toolbar toolbar;


    private int touchSlop = 10;
    /**
     * Column items for the header strip. Both handleMsg and getCache replace this reference
     * instead of filling it, so they hand the new list to mColumnAdapter each time.
     */
    private ArrayList<JSONObject> mColumnArrayList = new ArrayList<JSONObject>();// 栏目-json
    /**
     * The list is rebuilt from each refresh reply and handed to the adapter again with setDatas,
     * because the adapter was built with the first instance.
     */
    private ArrayList<JSONObject> mNewsListArrayList = new ArrayList<JSONObject>();// 列表-json
    /**
     * Id of the bottom row, sent as lastId by load-more. It starts at "0" and is moved to the last
     * id of every non-empty refresh or load-more page.
     */
    private String lastId = "0";
    /**
     * Id of the top row, sent as firstId by pull-down refresh. Only a refresh reply with at least
     * one row sets it.
     */
    private String firstId = "0";
    private List<NewsListEntity> mNewsListEntities = new ArrayList<NewsListEntity>();
    /**
     * Scratch slot that getCache reuses for each cached entity in turn.
     */
    private NewsListEntity newsListEntity = new NewsListEntity();


    private static final int MSG_INSERT_DB = 0x2001;
    private static final int MSG_DELETE_DB = 0x2002;

    private static final int SAVE_COLUMN = 0x2004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData and setListener, because both of them use the views
        // and adapters it creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newest);
        initView();
        initData();
        setListener();
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            int id = msg.what;

            switch (id) {

            }
        }
    };

    @Override
    public void initView() {
        mContext = this;
        mContext = this;
        networkAnomalyImg = (ImageView) findViewById(R.id.networkAnomalyImg);
        nothingImg = (ImageView) findViewById(R.id.nothingImg);

        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        xRefreshView.setPullLoadEnable(true);

        recyclerView = (RecyclerView) this.findViewById(R.id.mRecyclerView);
        recyclerView.setHasFixedSize(true);
        mNewsListSimpleAdapter = new NewsListSimpleAdapter(this, mNewsListArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // getCustomHeaderView also assigns mHorizontalListView, so this call must come before the
        // column adapter is set on it further down.
        mNewsListSimpleAdapter.setHeaderView(getCustomHeaderView(mContext), recyclerView);
        CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(this);
        xRefreshView.setCustomHeaderView(header);
        recyclerView.setAdapter(mNewsListSimpleAdapter);

        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setPinnedTime(200);
        xRefreshView.setMoveForHorizontal(true);

        //定义尾部布局
        mNewsListSimpleAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        // Pull-down runs the firstId refresh and reaching the bottom runs the lastId load. Their
        // replies go to handleMsg under codes 1000 and 1001.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                getActionOrNewsDataRefresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                getActionOrNewsDataLoad();
            }

        });

        mColumnAdapter = new ColumnAdapter(mContext, mColumnArrayList);
        mHorizontalListView.setAdapter(mColumnAdapter);


    }

    @Override
    public void initData() {
        // With no network, the list is hidden and the network image is shown; its click handler in
        // onClick retries. When the open-app flag is set, the initial list endpoint is used,
        // otherwise a normal pull refresh.
        if (NetworkUtil.isNetwork(mContext) == true) {

            if (MSharedPreferences.getOpenAppFlag() == true) {
                MDebug.debug("----app首次加载----");
                initDatas();
            } else {
                getActionOrNewsDataRefresh();
            }
        } else {
            xRefreshView.stopRefresh();
            networkAnomalyImg.setVisibility(View.VISIBLE);
            xRefreshView.setVisibility(View.GONE);

        }

    }

    /**
     * 获取第一次加载链接
     */
    private void initDatas() {
        // Asks for a first page of 6 without any id cursor. It reuses request code 1000, so its
        // reply is handled exactly like a pull-down refresh.
        if (NetworkUtil.isNetwork(mContext) == true) {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("psize", "6");
            getData(1000, "http://app.newsfeed.example/Article/getInitArticleNewestList", params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
            xRefreshView.stopRefresh(false);
        }
    }


    /**
     * 获取下拉刷新时的数据
     */
    private void getActionOrNewsDataRefresh() {
        // 检查网路是否可用
        if (NetworkUtil.isNetwork(mContext) == true) {
            // The server gets firstId, which is "0" until a refresh reply has set it. columnId "0"
            // is sent on every request built by this activity.
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("firstId", getFirstId());
            MLogger.v("下拉刷新---列表第一个id--" + getFirstId());
            params.addQueryStringParameter("psize", "6");
            params.addQueryStringParameter("columnId", "0");
            getData(1000, "http://app.newsfeed.example/Article/getPullArticleNewestList", params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
            xRefreshView.stopRefresh(false);
        }
    }

    /**
     * 获取上拉加载时的数据
     */
    private void getActionOrNewsDataLoad() {
        // 检查网路是否可用
        if (NetworkUtil.isNetwork(mContext) == true) {
            // Example: if the last row shown has id 53, the request carries lastId=53 and psize=6,
            // and the reply's last id becomes the next cursor.
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("lastId", getLastId());
            MDebug.debug(mContext, "上拉加载---列表最后id--" + getLastId());
            params.addQueryStringParameter("psize", "6");
            params.addQueryStringParameter("columnId", "0");
            getData(1001, "http://app.newsfeed.example/Article/getNextArticleNewestList", params, HttpRequest.HttpMethod.GET);
        } else {
            // Without network the footer is marked complete so the load-more spinner does not stay
            // on.
            xRefreshView.setLoadComplete(true);
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 获取缓存
     */
    private void getCache() {
        // Rebuilds the list from the local table "newestEventNews". Each entity becomes a
        // JSONObject with the same keys as a server list item, so the adapter renders cached and
        // fresh rows the same way.
        mNewsListEntities = TableService.queryNewsList("newestEventNews");

        mNewsListArrayList.clear();
        mColumnArrayList.clear();
        MLogger.v("从数据查询的数据mNewsListEntities---" + mNewsListEntities);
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
                mNewsListArrayList.add(jsonObject);
            }


            MLogger.v("从数据查询的数据--mNewsListArrayList-" + mNewsListArrayList);

            // Column data is parsed from the whole reply JSON saved by UserState.setColumnDatas in
            // handleMsg, using the same "data" then "column" path as a live reply.
            mColumnArrayList = JsonUtils.getJSONArrayListByResult(UserState.getColumnDatas(), "data", "column");
            mColumnAdapter.setDatas(mColumnArrayList);
            mNewsListSimpleAdapter.setDatas(mNewsListArrayList);


        } else {
            // An empty or null cache is treated like a network failure and shows the network
            // image.
            MToast.makeShortText("无缓存");
            networkAnomalyImg.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void handleMsg(Message msg) {
        // Each reply carries its response body as the "json" string in the message bundle. The
        // cases match the request codes given to getData: 1000 for the initial load and for
        // pull-down refresh, 1001 for load-more.
        Bundle data = msg.getData();
        String json = data.getString("json");
        switch (msg.what) {
            case 1000:
                MDebug.debug("最新-下拉刷新--json-", json);
                if (JsonUtils.getStatus(json) == 1) {
                    // The refresh is stopped as successful before parsing begins. Any exception
                    // thrown later is only printed, which leaves the old rows in place.
                    xRefreshView.stopRefresh(true);
                    try {
                        JSONObject obj = JsonUtils.getJSONObject(json, "data");
                        // When "isfinal" is "0" the footer is marked complete. Any other value
                        // turns load-more back on.
                        if (obj.getString("isfinal").toString().equals("0")) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            xRefreshView.setLoadComplete(false);
                        }
                        // A refresh replaces the whole list, and the column cache is dropped until
                        // the new reply is saved below.
                        mNewsListArrayList.clear();
                        UserState.removeColumnDatas();
                        mNewsListArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        mColumnArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "column");
                        // Example: page ids 58,57,56,55,54,53 give firstId "58" and lastId "53".
                        // An empty page leaves both cursors unchanged.
                        if (mNewsListArrayList.size() > 0) {
                            setFirstId(mNewsListArrayList.get(0).get("id").toString());
                            setLastId(mNewsListArrayList.get(mNewsListArrayList.size() - 1).get("id").toString());
                        }
                        MDebug.debug("最新-下拉刷新--每页第一个id--" + getFirstId());
                        MDebug.debug("最新-下拉刷新--每页最后id--" + getLastId());

                        if (mNewsListSimpleAdapter != null) {
                            mHandler.sendEmptyMessage(MSG_INSERT_DB);
                            MDebug.debug("最新-下拉刷新--mNewsListArrayList-", mNewsListArrayList);
                            mNewsListSimpleAdapter.setDatas(mNewsListArrayList);
                        }

                        //设置栏目
                        if (mColumnAdapter != null) {
                            mColumnAdapter.setDatas(mColumnArrayList);
                            // The full reply string is kept so that getCache can read the column
                            // strip back from it.
                            UserState.setColumnDatas(json);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // If the status is not 1, the server's error text is shown and the refresh is
                    // closed as failed.
                    MToast.makeLongText(JsonUtils.getError(json));
                    xRefreshView.stopRefresh(false);
                }
                break;

            case 1001:
                MLogger.v("最新-上拉加载--json-:" + json);
                try {
                    if (JsonUtils.getStatus(json) == 1) {

                        JSONObject obj = JsonUtils.getJSONObject(json, "data");
                        // The same "isfinal" rule as in the refresh case decides whether the
                        // footer stays open.
                        if (obj.getString("isfinal").toString().equals("0")) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            xRefreshView.setLoadComplete(false);
                        }
                        ArrayList<JSONObject> mNewsList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        // An empty page also closes the footer, whatever "isfinal" said. A
                        // non-empty page moves lastId to its final row.
                        if (mNewsList.size() == 0) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            setLastId(mNewsList.get(mNewsList.size() - 1).get("id").toString());
                        }
                        MDebug.debug("最新-上拉加载--每页最后id--" + getLastId());
                        mHandler.sendEmptyMessage(MSG_INSERT_DB);
                        MLogger.v("mNewsList--:" + mNewsList);
                        if (mNewsListSimpleAdapter != null) {
                            // Rows are appended after the current ones, unlike a refresh, which
                            // replaces them.
                            mNewsListSimpleAdapter.addMoreData(mNewsList);
                        }
                    } else {
                        MToast.makeLongText(JsonUtils.getError(json));
                        // Only a status other than 1 closes load-more as failed; a JSONException
                        // is printed and the footer is left as it is.
                        xRefreshView.stopLoadMore(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }


    /**
     * 头部布局文件
     */
    public View getCustomHeaderView(Context context) {
        // Inflated on its own, without a parent, because the adapter attaches it as the first item
        // of the RecyclerView.
        View header = View.inflate(context, R.layout.view_column_header, null);
        mHorizontalListView = (MHorizontalListView) header.findViewById(R.id.mHorizontalListView);

        return header;
    }

    @Override
    public void setListener() {
        networkAnomalyImg.setOnClickListener(this);
        /**
         *   栏目
         */
        mHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    Intent intent = new Intent(mContext, ColumnDetailsActivity.class);
                    MDebug.debug(mContext, "栏目id==" + mColumnAdapter.getDataList().get(position).get("id").toString());
                    intent.putExtra("ID", mColumnAdapter.getDataList().get(position).get("id").toString());
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // The target screen depends on the row's categoryId: "1" opens news, "2" opens video, and
        // "3" opens the generic web view with the row's "url". Every target also receives the row
        // id as "ID".
        mNewsListSimpleAdapter.setOnItemClickListener(new NewsListSimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    Intent intent = null;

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
                        intent.putExtra("URL", mNewsListSimpleAdapter.getItem(position).get("url").toString());

                    }
                    // Any categoryId other than "1", "2" or "3" leaves intent null, so the tap
                    // does nothing.
                    if (intent == null) {
                        return;
                    }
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
            // Retry from the offline image: with network, the list is shown again and refreshed.
            // Without network, the offline state is kept and a toast asks the user to try again.
            case R.id.networkAnomalyImg:
                if (NetworkUtil.isNetwork(mContext) == true) {
                    xRefreshView.setVisibility(View.VISIBLE);
                    networkAnomalyImg.setVisibility(View.GONE);
                    getActionOrNewsDataRefresh();
                } else {
                    xRefreshView.stopRefresh();
                    xRefreshView.setVisibility(View.GONE);
                    networkAnomalyImg.setVisibility(View.VISIBLE);
                    MToast.makeShortText(R.string.net_anomaly_again);
                }
                break;
        }
    }

    /**
     * The cursor accessors are read by the request builders and written by handleMsg. Their values
     * are ids kept as strings.
     */
    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public String getFirstId() {
        return firstId;
    }

    public void setFirstId(String firstId) {
        this.firstId = firstId;
    }
}
