/*
 * Shows the user's collected items in a pull-to-refresh list, fetched ten at a time from a collect
 * endpoint. A refresh (request code 1000) asks for lastId 0 and replaces the rows. A load-more
 * (code 1001) sends the id of the last row loaded and appends the new rows. handleMsg switches on
 * the same codes passed to getData, and lastId is the cursor the two paths share. Tapping a row
 * opens a news or video web view by its objectType, and when offline or on an empty refresh the
 * list is swapped for a retry image.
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
import com.example.mylogger.MLogger;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.adapter.MyCollectSimpleAdapter;
import com.solnovex.wei.mframe.base.BaseActivity;
import com.solnovex.wei.mframe.bean.NewsListEntity;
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

public class MyCollectActivity extends BaseActivity {
    private Context mContext;
    /**
     * What codes for mHandler; the load-more success path sends MSG_INSERT_DB.
     */
    private static final int MSG_INSERT_DB = 8193;
    private static final int MSG_DELETE_DB = 8194;
    private static final int SAVE_COLUMN = 8196;
    /**
     * Rows bound to the adapter, each a JSONObject; this class reads "id", "objectType" and
     * "objectId" from them. A refresh replaces the whole list, while a load-more hands only the
     * new page to the adapter.
     */
    private ArrayList<JSONObject> mNewsListArrayList = new ArrayList<>();
    private RecyclerView recyclerView;
    private ImageView networkAnomalyImg;
    /**
     * Paging cursor holding the id of the last row loaded, sent as lastId on load-more. It starts
     * at "0", the same value a refresh always sends.
     */
    private String lastId = "0";
    private RelativeLayout backRl;
    private XRefreshView xRefreshView;
    private MyCollectSimpleAdapter mMyCollectAdapter;
    /**
     * Filled only by getCache from the local table, then converted into JSON rows.
     */
    private List<NewsListEntity> mNewsListEntities = new ArrayList<NewsListEntity>();
    private NewsListEntity newsListEntity = new NewsListEntity();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        initView();
        initData();
        setListener();

    }

    @Override
    public void initView() {
        // Set first because the network checks, toasts and intents below all use mContext.
        mContext=this;
        backRl = (RelativeLayout) findViewById(R.id.backRl);
        networkAnomalyImg = (ImageView) findViewById(R.id.networkAnomalyImg);
        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        // Pull-up loading plus the auto load-more below means reaching the end of the list fires
        // onLoadMore.
        xRefreshView.setPullLoadEnable(true);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setHasFixedSize(true);
        mMyCollectAdapter = new MyCollectSimpleAdapter(this, mNewsListArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(this);
        xRefreshView.setCustomHeaderView(header);
        recyclerView.setAdapter(mMyCollectAdapter);
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setPinnedTime(200);
        xRefreshView.setMoveForHorizontal(true);
        XRefreshViewFooter footview = new XRefreshViewFooter(this);
        // The footer is given to the adapter, which draws it as the last item.
        mMyCollectAdapter.setCustomLoadMoreView(footview);

        // Pull-down maps to a full refresh and pull-up to the next page, so each gesture issues at
        // most one request.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                getActionOrNewsDataLoad();
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                getActionOrNewsDataRefresh();
            }
        });
    }

    @Override
    public void initData() {
        getActionOrNewsDataRefresh();
    }

    @Override
    public void setListener() {
        networkAnomalyImg.setOnClickListener(this);
        backRl.setOnClickListener(this);
        mMyCollectAdapter.setOnItemClickListener(new MyCollectSimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = null;
                try {
                    // objectType "1" opens news and "2" opens video. Any other value leaves intent
                    // null, so the tap does nothing. A numeric value never matches, because it is
                    // compared with a String. A missing key makes get throw JSONException, which
                    // is caught below.
                    if (mMyCollectAdapter.getItem(position).get("objectType").equals("1")){
                        intent = new Intent(mContext, NewsWebViewActivity.class);
                    }
                    if(mMyCollectAdapter.getItem(position).get("objectType").equals("2")){
                        intent = new Intent(mContext, VideoWebViewActivity.class);
                    }
                    if (intent != null) {
                        // The target screen receives objectId as a String extra named "ID".
                        intent.putExtra("ID", mMyCollectAdapter.getItem(position).get("objectId").toString());
                        startActivity(intent);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
        });
    }

    private void getActionOrNewsDataLoad() {
        // Requests the page of 10 that follows the current cursor. For example, with lastId "57"
        // the query is lastId=57&psize=10.
        if (NetworkUtil.isNetwork(mContext)){
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("lastId", getLastId());
            MDebug.debug(mContext,"上拉加载---列表最后id--"+getLastId());
            params.addQueryStringParameter("psize", "10");
            getData(1001, "http://app.collect.example/Collect/getMyCollect", params, HttpRequest.HttpMethod.GET);
        }else {
            // Offline: loading stays enabled so the user can pull again, and the spinner stops as
            // a failure.
            xRefreshView.setLoadComplete(false);
            xRefreshView.stopLoadMore(false);
            MToast.makeShortText("上拉加载---" + getString(R.string.network_anomaly));
        }

    }

    private void getActionOrNewsDataRefresh() {
        if (NetworkUtil.isNetwork(mContext)){
            RequestParams params = new RequestParams();
            // Always starts from the top; lastId is reset only when the response arrives and its
            // last row is read.
            params.addQueryStringParameter("lastId", "0");
            params.addQueryStringParameter("psize", "10");
            getData(1000, "http://app.collect.example/Collect/getMyCollect", params, HttpRequest.HttpMethod.GET);
        }else{
            MToast.makeShortText(R.string.network_anomaly);
            // Ends the pull-down spinner as a failure; the list and cursor are left as they were.
            xRefreshView.stopRefresh(false);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.networkAnomalyImg:
                // Retry works only if the network is back. Otherwise the click is ignored and the
                // image stays visible.
                if (NetworkUtil.isNetwork(mContext)){
                    xRefreshView.setVisibility(View.VISIBLE);
                    networkAnomalyImg.setVisibility(View.GONE);
                    getActionOrNewsDataRefresh();
                }
                break;
            case R.id.backRl:
                this.finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void handleMsg(Message msg) {
        // Both request codes carry the response body under the Bundle key "json".
        String result = msg.getData().getString("json");
        switch (msg.what) {
            case 1000:
                MDebug.debug(mContext,"最新-下拉刷新--json-"+result);
                // Status 1 counts as success; anything else shows the server error and stops the
                // spinner as failed.
                if (JsonUtils.getStatus(result) == 1) {
                    xRefreshView.stopRefresh(true);
                    try {
                        // An isfinal of "0" sets load-complete to true; any other value re-enables
                        // loading.
                        if (JsonUtils.getJSONObject(result, "data").getString("isfinal").toString().equals("0")) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            xRefreshView.setLoadComplete(false);
                        }
                        // The old list is emptied before the parsed page takes its place. If 10
                        // rows arrive and the last has id "57", lastId becomes "57".
                        mNewsListArrayList.clear();
                        mNewsListArrayList = JsonUtils.getJSONArrayListByResult(result, "data", "list");
                        if (mNewsListArrayList.size() > 0) {
                            setLastId(mNewsListArrayList.get(mNewsListArrayList.size() - 1).get("id").toString());
                        } else {

                            // An empty first page is treated like being offline: the list is
                            // hidden and the retry image shown.
                            xRefreshView.setVisibility(View.GONE);
                            networkAnomalyImg.setVisibility(View.VISIBLE);

                        }
                        MDebug.debug("最新-下拉刷新--每页最后id--" + getLastId());
                        if (mMyCollectAdapter != null){
                            MDebug.debug("最新-下拉刷新--mNewsListArrayList-", mNewsListArrayList);

                            mMyCollectAdapter.setDatas(mNewsListArrayList);
                        }

                    } catch (Exception e) {
                        // Any parsing error is only logged; the spinner was already stopped as a
                        // success above.
                        e.printStackTrace();
                    }

                } else {
                    MToast.makeLongText(JsonUtils.getError(result));
                    xRefreshView.stopRefresh(false);
                }
                break;
            case 1001:
                MLogger.v("最新-上拉加载--json-:" + result);
                try {
                    if (JsonUtils.getStatus(result) == 1) {
                        // Same isfinal rule as refresh, applied before the empty-page check, which
                        // can override it.
                        if (JsonUtils.getJSONObject(result, "data").getString("isfinal").toString().equals("0")) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            xRefreshView.setLoadComplete(false);
                        }
                        ArrayList<JSONObject> mNewsList = JsonUtils.getJSONArrayListByResult(result, "data", "list");
                        // An empty page forces load-complete and leaves lastId unchanged, so a
                        // later load asks for the same cursor.
                        if (mNewsList.size() == 0) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            setLastId(mNewsList.get(mNewsList.size() - 1).get("id").toString()); // 上拉加载，每页最后一条id
                        }
                        MDebug.debug("最新-上拉加载--每页最后id--" + getLastId());
                        // mHandler takes no action for this code, so nothing is written locally.
                        mHandler.sendEmptyMessage(MSG_INSERT_DB);
                        MLogger.v("mNewsList--:" + mNewsList);
                        if (mMyCollectAdapter != null) {
                            // Appends the new page to the existing rows instead of replacing them.
                            mMyCollectAdapter.addMoreData(mNewsList);
                        }


                    } else {
                        MToast.makeLongText(JsonUtils.getError(result));
                        xRefreshView.stopLoadMore(false);
                    }
                } catch (JSONException e) {
                    // A JSONException from reading isfinal or a row id skips the remaining steps,
                    // including the adapter update.
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    public String getLastId() {
        return lastId;
    }


    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    // 数据库消息目前不做任何处理
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INSERT_DB:
                    break;
                case MSG_DELETE_DB:
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Rebuilds rows from the local table "newestEventNews", mapping entity fields to the same JSON
     * keys the server uses. These rows carry no "objectType", so tapping one throws JSONException
     * in the click handler, and the handler catches it.
     */
    private void getCache(){
        mNewsListEntities = TableService.queryNewsList("newestEventNews");
        mNewsListArrayList.clear();
        MLogger.v("从数据查询的数据mNewsListEntities---"+mNewsListEntities);
        // A null or empty result shows the retry image in place of the list and toasts that there
        // is no cache.
        if (mNewsListEntities == null || mNewsListEntities.size() <= 0) {
            MToast.makeShortText("无缓存");
            xRefreshView.setVisibility(View.GONE);
            networkAnomalyImg.setVisibility(View.VISIBLE);
        }else {
            for (int i = 0; i < mNewsListEntities.size(); i++) {
                newsListEntity = mNewsListEntities.get(i);
                JSONObject jsonObject = new JSONObject();//将缓存实体转换为JSONObject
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
                    // A failed put is only logged; the partly filled object is still added as a
                    // row.
                    e.printStackTrace();
                }
                mNewsListArrayList.add(jsonObject);
            }
            MLogger.v("从数据查询的数据--mNewsListArrayList-"+mNewsListArrayList);
            mMyCollectAdapter.setDatas(mNewsListArrayList);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on the key-down itself and consumes the event, so the superclass never sees the
        // back key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
