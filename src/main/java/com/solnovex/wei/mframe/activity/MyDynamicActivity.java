/*
 * Shows the signed-in user's dynamic feed in a pull-to-refresh list, fetched in pages of ten from
 * a remote list endpoint. A pull-down refresh asks for the first page with id "0" and type "0"
 * under request code 1000 and replaces the list. A load-more request sends the id and type of the
 * last item held, under code 1001, and appends the page. handleMsg sorts the replies by that code,
 * and both paths share the cursor fields lastId and lastRype, which only move forward on a
 * non-empty page. onCreate must run initView before setListener and initData, because those read
 * the views, adapter and user set up there.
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
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.adapter.MyDynamicSimpleAdapter;
import com.solnovex.wei.mframe.base.BaseActivity;
import com.solnovex.wei.mframe.bean.NewsListEntity;
import com.solnovex.wei.mframe.bean.UserInfoBean;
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

/*
 * 我的动态
 */
public class MyDynamicActivity extends BaseActivity {
    private static final int MSG_DELETE_DB = 0x2002;
    private static final int MSG_INSERT_DB = 0x2001;
    private static final int SAVE_COLUMN = 0x2004;

    String columnId;
    private Context mContext;

    private UserInfoBean person;
    private RecyclerView recyclerView;
    private ImageView nothingImg;
    private ImageView networkAnomalyImg;
    private RelativeLayout backBtn;
    private XRefreshView xRefreshView;
    private MyDynamicSimpleAdapter mMyDynamicAdapter;

    /**
     * Rows shown by the adapter, one JSONObject per item; the adapter is built with this instance,
     * and refresh and getCache later rebuild it and hand it over again through setDatas.
     */
    private ArrayList<JSONObject> mMyDynamicArrayList = new ArrayList<JSONObject>();
    /**
     * Paging cursor: id of the last item loaded. It starts at "0", the same value a refresh sends,
     * so a load-more before any reply asks for the first page.
     */
    private String lastId = "0";
    /**
     * Type of the last item loaded, sent with lastId on load-more; it stays null until a non-empty
     * page sets it.
     */
    private String lastRype;

    /**
     * Holds the entities read by getCache; newsListEntity is reused as the current row while they
     * are copied into JSON.
     */
    private List<NewsListEntity> mNewsListEntities = new ArrayList<>();
    private NewsListEntity newsListEntity = new NewsListEntity();

    /**
     * Asks for the page after the cursor; the reply comes back to handleMsg as case 1001. Without
     * a network, the footer is ended as failed and two toasts are shown.
     */
    private void getActionOrNewsDataLoad() {

        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams mParams = new RequestParams();
            mParams.addQueryStringParameter("lastId", getLastId());
            mParams.addQueryStringParameter("psize", "10");
            mParams.addQueryStringParameter("type", getLastRype());
            mParams.addQueryStringParameter("id", person.getId());
            // The code 1001 passed here is the msg.what value that handleMsg matches for load-more
            // replies.
            getData(1001, "http://app.example/User/getUserDynamicList", mParams,
                    HttpRequest.HttpMethod.GET
            );
        } else {
            MToast.makeShortText(R.string.network_anomaly);
            xRefreshView.setLoadComplete(false);
            xRefreshView.stopLoadMore(false);
            MToast.makeShortText("上拉加载---" + getString(R.string.network_anomaly));
        }
    }

    /**
     * Fetches the first page again, ignoring the cursor, and replies under code 1000; on success
     * the cursor is reset from that page.
     */
    private void getActionOrNewsDataRefresh() {
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams mParams = new RequestParams();
            mParams.addQueryStringParameter("lastId", "0");
            mParams.addQueryStringParameter("psize", "10");
            mParams.addQueryStringParameter("type", "0");
            mParams.addQueryStringParameter("id", person.getId());
            getData(1000, "http://app.example/User/getUserDynamicList", mParams,
                    HttpRequest.HttpMethod.GET
            );
        } else {
            // Without a network the refresh is ended as failed and the list is swapped for the
            // network-anomaly image, which the user can tap to retry (see onClick).
            xRefreshView.stopRefresh(false);
            networkAnomalyImg.setVisibility(View.VISIBLE);
            nothingImg.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INSERT_DB:
                    break;
                case MSG_DELETE_DB:
                    break;
                case SAVE_COLUMN:
                    break;

            }
        }
    };

    /**
     * Rebuilds the rows from the locally stored "newestEventNews" table, copying eight fields of
     * each entity into a JSONObject with the keys the adapter reads. A null or empty result hides
     * the list and shows the network-anomaly image instead.
     */
    private void getCache() {
        mNewsListEntities = TableService.queryNewsList("newestEventNews");
        mMyDynamicArrayList.clear();
        MLogger.v("从数据查询的数据mNewsListEntities---" + mNewsListEntities);

        if (mNewsListEntities != null && mNewsListEntities.size() > 0) {
            for (int i = 0; i < mNewsListEntities.size(); i++) {
                newsListEntity = mNewsListEntities.get(i);
                JSONObject jsonObject = new JSONObject();

                // A put that throws is only logged; the object is still added with whatever keys
                // were set before the failure.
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
                mMyDynamicArrayList.add(jsonObject);

            }
            MLogger.v("从数据查询的数据--mMyDynamicArrayList-" + mMyDynamicArrayList);
            mMyDynamicAdapter.setDatas(mMyDynamicArrayList);
        } else {
            MToast.makeShortText("无缓存");
            xRefreshView.setVisibility(View.GONE);
            networkAnomalyImg.setVisibility(View.VISIBLE);
        }

    }

    public String getLastId() {
        return lastId;
    }

    public String getLastRype() {
        return lastRype;
    }

    /**
     * Reads the reply text from the "json" entry of the message data and switches on msg.what,
     * matching the codes 1000 and 1001 that the refresh and load methods pass to getData.
     */
    @Override
    public void handleMsg(Message msg) {
        String resp = msg.getData().getString("json");
        switch (msg.what) {
            case 1000:
                MDebug.debug(mContext, "最新-下拉刷新--json-" + resp);

                // Only status 1 is treated as success; any other status shows the server's error
                // text and ends the refresh as failed.
                if (JsonUtils.getStatus(resp) == 1) {

                    xRefreshView.stopRefresh(true);
                    try {
                        JSONObject mJsonObject = JsonUtils.getJSONObject(resp, "data");
                        // An "isfinal" of "0" maps to setLoadComplete(true) and any other value to
                        // false; load-more uses the same mapping.
                        if (mJsonObject.getString("isfinal").toString().equals("0")) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            xRefreshView.setLoadComplete(false);
                        }
                        // The old list object is emptied before the field is rebound to the newly
                        // parsed list, so the adapter gets the new instance through setDatas
                        // below.
                        mMyDynamicArrayList.clear();
                        mMyDynamicArrayList = JsonUtils.getJSONArrayListByResult(resp, "data",
                                "list"
                        );
                        if (mMyDynamicArrayList.size() > 0) {
                            networkAnomalyImg.setVisibility(View.GONE);
                            nothingImg.setVisibility(View.GONE);
                            xRefreshView.setVisibility(View.VISIBLE);
                            // The cursor is taken from the last row of the page. For example, if
                            // the last row has id "57" and type "2", the next load-more sends
                            // lastId=57 and type=2.
                            setLastId(mMyDynamicArrayList.get(mMyDynamicArrayList.size() - 1).get(
                                    "id")
                                    .toString()
                            );
                            setLastRype(mMyDynamicArrayList.get(mMyDynamicArrayList.size() - 1).get("type")
                                    .toString()
                            );
                        } else {
                            // An empty first page shows the "nothing" image rather than the
                            // network one and leaves the cursor as it was.
                            networkAnomalyImg.setVisibility(View.GONE);
                            nothingImg.setVisibility(View.VISIBLE);
                            xRefreshView.setVisibility(View.GONE);
                        }
                        MDebug.debug("最新-下拉刷新--每页最后id--" + getLastId());
                        if (mMyDynamicAdapter != null) {
                            MDebug.debug("最新-下拉刷新--mMyDynamicArrayList-", mMyDynamicArrayList);
                            mMyDynamicAdapter.setDatas(mMyDynamicArrayList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(resp));
                    xRefreshView.stopRefresh(false);
                }

                break;

            case 1001:
                MDebug.debug(mContext, "最新-上拉加载--json-:" + resp);
                try {
                    if (JsonUtils.getStatus(resp) == 1) {
                        JSONObject mJsonObject = JsonUtils.getJSONObject(resp, "data");
                        // When isfinal is not "0", the footer is also stopped as successful here;
                        // in the other case stopLoadMore is not called on this path.
                        if (mJsonObject.getString("isfinal").toString().equals("0")) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            xRefreshView.setLoadComplete(false);
                            xRefreshView.stopLoadMore(true);
                        }

                        ArrayList<JSONObject> mNewsList = JsonUtils.getJSONArrayListByResult(
                                resp, "data", "list");
                        // An empty page leaves lastId and lastRype unchanged, so a later load-more
                        // asks for the same position again.
                        if (mNewsList.size() > 0) {
                            setLastId(mNewsList.get(mNewsList.size() - 1).get("id").toString());
                            setLastRype(mNewsList.get(mNewsList.size() - 1).get("type").toString());
                        }
                        MDebug.debug("最新-上拉加载--每页最后id--" + getLastId());
                        MLogger.v("mNewsList--:" + mNewsList);
                        if (mMyDynamicAdapter != null) {
                            // Rows are appended to the adapter's data rather than replacing it.
                            mMyDynamicAdapter.addMoreData(mNewsList);
                        }
                    } else {
                        MToast.makeLongText(JsonUtils.getError(resp));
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

    @Override
    public void initData() {
        // The first load is a refresh, so the screen starts from id "0".
        getActionOrNewsDataRefresh();

    }

    @Override
    public void initView() {
        mContext = this;
        // The user is parsed from the JSON that UserState stores; both request methods read its
        // id, so this must happen before initData.
        person = new Gson().fromJson(UserState.getUserInfo(), UserInfoBean.class);
        mContext = this;
        backBtn = (RelativeLayout) findViewById(R.id.backRl);
        networkAnomalyImg = (ImageView) findViewById(R.id.networkAnomalyImg);
        nothingImg = (ImageView) findViewById(R.id.nothingImg);
        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        xRefreshView.setPullLoadEnable(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts out holding the field list, which is still empty at this point.
        mMyDynamicAdapter = new MyDynamicSimpleAdapter(mContext, mMyDynamicArrayList);
        recyclerView.setHasFixedSize(true);
        CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(mContext);
        xRefreshView.setCustomHeaderView(header);
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setPinnedTime(200);
        xRefreshView.setMoveForHorizontal(true);
        recyclerView.setAdapter(mMyDynamicAdapter);
        mMyDynamicAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        // Pulling down runs a refresh and reaching the footer runs a load-more; with
        // auto-load-more set above, scrolling to the end can start the load without a pull.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                getActionOrNewsDataLoad();
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                getActionOrNewsDataRefresh();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the network-anomaly image retries only when a network is present; otherwise
            // the tap does nothing.
            case R.id.networkAnomalyImg:
                if (NetworkUtil.isNetwork(mContext)) {
                    xRefreshView.setVisibility(View.VISIBLE);
                    networkAnomalyImg.setVisibility(View.GONE);
                    getActionOrNewsDataRefresh();
                }

                break;
            case R.id.backRl:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: setListener uses backBtn and the adapter, and initData uses person
        // and the views, all of which initView sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dynamic);
        initView();
        setListener();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Only the press of the back key closes the screen and consumes the event; its
                // release and every other key go on to the default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    finish();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setLastRype(String lastRype) {
        this.lastRype = lastRype;
    }

    @Override
    public void setListener() {
        backBtn.setOnClickListener(this);
        networkAnomalyImg.setOnClickListener(this);
        // Routing by item type. Types 1 and 2 choose the screen by objectType: "1" opens news and
        // "2" opens video. Type 3 opens the column details and type 4 opens news for objectType
        // "1", else video. Every route is given the item id as the "ID" extra.
        mMyDynamicAdapter.setOnItemClickListener(new MyDynamicSimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    Intent mIntent = null;
                    // getString throws JSONException when "type" or "objectType" is missing; the
                    // outer catch then logs it and no screen opens.
                    if (mMyDynamicAdapter.getItem(position).getString("type").toString().equals("1")) {
                        if (mMyDynamicAdapter.getItem(position).getString("objectType").toString().equals("1")) {
                            mIntent = new Intent(mContext, NewsWebViewActivity.class);

                        }
                        if (mMyDynamicAdapter.getItem(position).getString("objectType").toString().equals("2")) {
                            mIntent = new Intent(mContext, VideoWebViewActivity.class);
                        }
                    }
                    if (mMyDynamicAdapter.getItem(position).getString("type").toString().equals("2")) {
                        if (mMyDynamicAdapter.getItem(position).getString("objectType").toString().equals("1")) {
                            mIntent = new Intent(mContext, NewsWebViewActivity.class);

                        }
                        if (mMyDynamicAdapter.getItem(position).getString("objectType").toString().equals("2")) {
                            mIntent = new Intent(mContext, VideoWebViewActivity.class);
                        }
                    }
                    if (mMyDynamicAdapter.getItem(position).getString("type").toString().equals("3")) {
                        // If any of the column extras is missing, this inner catch logs it and
                        // keeps the intent, so the column screen still opens with only the extras
                        // put before the failure plus "ID".
                        try {
                            mIntent = new Intent(mContext, ColumnDetailsActivity.class);
                            MDebug.debug(mContext, "栏目id==" + mMyDynamicAdapter.getItem(position).get("id").toString());
                            mIntent.putExtra("name", mMyDynamicAdapter.getItem(position).get("title").toString());
                            mIntent.putExtra("des", mMyDynamicAdapter.getItem(position).get("des").toString());
                            mIntent.putExtra("logoPath", mMyDynamicAdapter.getItem(position).get("thumb").toString());
                            // The column's "sort" extra is filled from the item's viewCount.
                            mIntent.putExtra("sort", mMyDynamicAdapter.getItem(position).get("viewCount").toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (mMyDynamicAdapter.getItem(position).getString("type").toString().equals("4")) {
                        mIntent = new Intent(mContext, mMyDynamicAdapter.getItem(position).getString("objectType")
                                .equals("1") ? NewsWebViewActivity.class : VideoWebViewActivity.class);
                    }

                    // No screen opens for types outside 1 to 4, or for types 1 and 2 with an
                    // objectType other than "1" or "2".
                    if (mIntent == null) {
                        return;
                    }
                    mIntent.putExtra("ID", mMyDynamicAdapter.getItem(position).get("id").toString());
                    startActivity(mIntent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
