/*
 * Lists the users who follow the current user in a paged RecyclerView wrapped in an XRefreshView.
 * The initial load and pull-to-refresh request the first page with lastId "0" as request 1000;
 * loading more sends the stored lastId as request 1001. handleMsg parses each reply, replaces or
 * appends rows in AttentionPersonSimpleAdapter and records the id of the last row as the cursor
 * for the next page. It also switches between the list, an empty image and a network-error image.
 * Tapping a row opens OtherUserCenterActivity for that row's userId, and tapping the error image
 * retries once the network is back.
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
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.example.mylogger.MLogger;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.adapter.AttentionPersonSimpleAdapter;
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

/**
 * 关注我的
 */
public class FocusOnYouActivity extends BaseActivity {
    private RelativeLayout backRl;//返回按钮
    private ImageView networkAnomalyImg, nothingImg;//加载失败-空数据
    private Context mContext;
    private AttentionPersonSimpleAdapter mAttentionPersonAdapter;
    /**
     * Rows currently shown; the adapter is built with this list, but a refresh rebinds the field
     * to a newly parsed list and hands it over through setDatas.
     */
    private ArrayList<JSONObject> mDateArrayList = new ArrayList<JSONObject>();
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    private static final int MSG_INSERT_DB = 0x2001;//存入数据库
    private static final int MSG_DELETE_DB = 0x2002;//删除数据库
    private static final int SAVE_COLUMN = 0x2004;
    String columnId;
    /**
     * Paging cursor: starts at "0", is set to the id of the last row of each non-empty page, and
     * is sent as lastId by the load-more request.
     */
    private String lastId = "0";//最后一项id
    /**
     * Filled only by getCache from TableService.
     */
    private List<NewsListEntity> mNewsListEntities = new ArrayList<NewsListEntity>();
    private NewsListEntity newsListEntity = new NewsListEntity();
    private String lastRype;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_on_you);
        // initView must run before setListener and initData: it sets mContext and creates the
        // adapter and refresh view that both of them use.
        initView();
        setListener();
        initData();
    }

    /**
     * 下拉刷新--查询关注我的用户第一页
     */
    private void getActionOrNewsDataRefresh() {
        // Offline, the refresh is ended as failed and the list is replaced by the network-error
        // image, which onClick uses as the retry button.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            // Always asks from the start with a page size of 10, so a refresh discards any paging
            // progress.
            params.addQueryStringParameter("lastId", "0");
            params.addQueryStringParameter("psize", "10");
            getData(1000, "http://app.service.example/UserFans/getAttentionMy", params, HttpRequest.HttpMethod.GET);
        } else {
            xRefreshView.stopRefresh(false);
            networkAnomalyImg.setVisibility(View.VISIBLE);
            nothingImg.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
        }
    }

    /**
     * 上拉加载--查询关注我的用户下一页
     */
    private void getActionOrNewsDataLoad() {
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            // Continues after the last id seen; for example, if the previous page ended with id
            // "57", this sends lastId=57.
            params.addQueryStringParameter("lastId", getLastId());
            params.addQueryStringParameter("psize", "10");
            getData(1001, "http://app.service.example/UserFans/getAttentionMy", params, HttpRequest.HttpMethod.GET);
        } else {
            // Offline, load-more is stopped as failed and only a toast is shown; the list already
            // on screen stays visible.
            xRefreshView.setLoadComplete(false);
            xRefreshView.stopLoadMore(false);
            MToast.makeShortText("上拉加载---" + getString(R.string.network_anomaly));
        }
    }

    /**
     * 缓存数据
     */
    private void getCache() {
        // Reads entities cached under "newestEventNews" and rebuilds each one as a JSONObject with
        // the keys id, categoryId, title, author, abstract, thumb, ticketCount and viewCount
        // before handing the list to the adapter. A null or empty result hides the list and shows
        // the network-error image instead.
        mNewsListEntities = TableService.queryNewsList("newestEventNews");
        mDateArrayList.clear();
        MLogger.v("从数据查询的数据mNewsListEntities---" + mNewsListEntities);
        if (mNewsListEntities != null && mNewsListEntities.size() > 0) {
            for (int i = 0; i < mNewsListEntities.size(); i++) {
                newsListEntity = mNewsListEntities.get(i);
                JSONObject item = new JSONObject();
                // A failed put is only printed; the item is still added with whichever keys were
                // set before the failure.
                try {
                    item.put("id", newsListEntity.getId());
                    item.put("categoryId", newsListEntity.getCategoryId());
                    item.put("title", newsListEntity.getNewsTitle());
                    item.put("author", newsListEntity.getAuthor());
                    item.put("abstract", newsListEntity.getAbstractUrl());
                    item.put("thumb", newsListEntity.getThumb());
                    item.put("ticketCount", newsListEntity.getTicketCount());
                    item.put("viewCount", newsListEntity.getViewCount());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mDateArrayList.add(item);
            }
            MLogger.v("从数据查询的数据--mDateArrayList-" + mDateArrayList);
            mAttentionPersonAdapter.setDatas(mDateArrayList);
        } else {
            MToast.makeShortText("无缓存");
            xRefreshView.setVisibility(View.GONE);
            networkAnomalyImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化组件
     */
    @Override
    public void initView() {
        mContext = this;
        backRl = (RelativeLayout) findViewById(R.id.backRl);
        networkAnomalyImg = (ImageView) findViewById(R.id.networkAnomalyImg);
        nothingImg = (ImageView) findViewById(R.id.nothingImg);

        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        xRefreshView.setPullLoadEnable(true);//是否能够上拉
        recyclerView.setHasFixedSize(true); // 设置固定大小
        // The adapter starts out on the same list object held by mDateArrayList.
        mAttentionPersonAdapter = new AttentionPersonSimpleAdapter(mContext, mDateArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // setCustomHeaderView 必须在 recyclerView.setAdapter之前
        CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(mContext);
        xRefreshView.setCustomHeaderView(header);
        xRefreshView.setAutoLoadMore(true);// 滑到底部自动加载更多
        xRefreshView.setPinnedTime(200);// 设置回弹时间 自动刷新后
        xRefreshView.setMoveForHorizontal(true);// 设置内容是否可以水平移动
        recyclerView.setAdapter(mAttentionPersonAdapter);
        // setCustomFooterView 必须在 recyclerView.setAdapter之后
        mAttentionPersonAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        // Both gestures route to the network methods; the results come back through handleMsg,
        // which is also where a successful refresh is stopped.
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
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // The first page is fetched immediately as a refresh, request code 1000.
        getActionOrNewsDataRefresh();
    }

    /**
     * 监听事件
     */
    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        networkAnomalyImg.setOnClickListener(this);

        mAttentionPersonAdapter.setOnItemClickListener(new AttentionPersonSimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // getItem(postion).get("userId") throws JSONException when the row has no userId;
                // the two blocks are separate, so the toast and the navigation are each attempted
                // on their own.
                try {
                    Toast.makeText(mContext,
                            "点击" + mAttentionPersonAdapter.getItem(postion).get("userId"),
                            Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    Intent intent = new Intent(mContext, OtherUserCenterActivity.class);
                    // The userId is passed to the next screen as a string extra named "ID".
                    intent.putExtra("ID", mAttentionPersonAdapter.getItem(postion).get("userId").toString());
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRl:
                finish();
                break;
            case R.id.networkAnomalyImg://无网络加载
                // Retries only when the network is back; otherwise the tap does nothing and the
                // error image stays.
                if (NetworkUtil.isNetwork(mContext)) {
                    xRefreshView.setVisibility(View.VISIBLE);
                    networkAnomalyImg.setVisibility(View.GONE);
                    getActionOrNewsDataRefresh();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on key-down and closes the screen, the same as backRl.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }


    /**
     * 子线程加载完数据后回主线程处理返回的msg 多个接口线程
     */
    @Override
    public void handleMsg(Message msg) {
        // Replies arrive with the body under "json" and the request code in what: 1000 for a
        // refresh, 1001 for the next page.
        String data = msg.getData().getString("json");
        switch (msg.what) {
            case 1000: //下拉刷新，请求网络数据
                MDebug.debug(mContext, "最新-下拉刷新--json-" + data);
                if (JsonUtils.getStatus(data) == 1) {
                    // A status of 1 ends the refresh as successful before the body is parsed, so a
                    // later parse error still leaves the header closed.
                    xRefreshView.stopRefresh(true);
                    try {
                        // isfinal decides what is passed to setLoadComplete: the string "0" passes
                        // true and anything else passes false. A missing isfinal makes getString
                        // throw, and the catch below skips the rest of the update.
                        if (JsonUtils.getJSONObject(data, "data").getString("isfinal").toString().equals("0")) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            xRefreshView.setLoadComplete(false);
                        }
                        mDateArrayList.clear();
                        // The field is rebound to the freshly parsed list, so the adapter only
                        // sees the new rows through the setDatas call further down.
                        mDateArrayList = JsonUtils.getJSONArrayListByResult(data, "data", "list");
                        if (mDateArrayList.size() > 0) {
                            networkAnomalyImg.setVisibility(View.GONE);
                            nothingImg.setVisibility(View.GONE);
                            xRefreshView.setVisibility(View.VISIBLE);
                            // The last row's id becomes the cursor; an empty page keeps the
                            // previous cursor and shows the empty image instead of the list.
                            setLastId(mDateArrayList.get(mDateArrayList.size() - 1).get("id").toString());
                        } else {
                            networkAnomalyImg.setVisibility(View.GONE);
                            nothingImg.setVisibility(View.VISIBLE);
                            xRefreshView.setVisibility(View.GONE);
                        }
                        MDebug.debug("最新-下拉刷新--每页最后id--" + getLastId());

                        if (mAttentionPersonAdapter != null) {
                            MDebug.debug("最新-下拉刷新--mDateArrayList-", mDateArrayList);
                            mAttentionPersonAdapter.setDatas(mDateArrayList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(data));
                    xRefreshView.stopRefresh(false);
                }
                break;
            case 1001://加载下一页
                MDebug.debug(mContext, "最新-上拉加载--json-:" + data);
                try {
                    // Status handling mirrors the refresh case, but rows are appended with
                    // addMoreData, and a failed status ends load-more as unsuccessful.
                    if (JsonUtils.getStatus(data) == 1) {
                        if (JsonUtils.getJSONObject(data, "data").getString("isfinal").toString().equals("0")) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            xRefreshView.setLoadComplete(false);
                        }
                        ArrayList<JSONObject> mNewsList = JsonUtils.getJSONArrayListByResult(data, "data", "list");
                        // An empty page keeps the old cursor, so a further load asks again from
                        // the same id.
                        if (mNewsList.size() > 0) {
                            setLastId(mNewsList.get(mNewsList.size() - 1).get("id").toString());
                        }
                        MDebug.debug("最新-上拉加载--每页最后id--" + getLastId());
                        MLogger.v("mNewsList--:" + mNewsList);
                        if (mAttentionPersonAdapter != null) {
                            mAttentionPersonAdapter.addMoreData(mNewsList);
                        }
                    } else {
                        MToast.makeLongText(JsonUtils.getError(data));
                        xRefreshView.stopLoadMore(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public String getLastRype() {
        return lastRype;
    }

    public void setLastRype(String lastRype) {
        this.lastRype = lastRype;
    }

    public String getLastId() {
        return lastId;
    }

}
