/*
 * Shows one column's article feed in a pull-to-refresh list, topped by a header card with the
 * column's logo, name, follower count and follow button. onCreate builds the views, loads data and
 * wires listeners in that order. Pull-down and pull-up build GET requests and pass them to getData
 * with a request code, and handleMsg switches on that same code to parse the JSON reply. Refresh
 * replaces the rows and the header card and sets both paging ids, while load appends rows and
 * moves only lastId. An offline start falls back to a locally cached news table.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.bumptech.glide.Glide;
import com.example.mylogger.MLogger;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.adapter.NewsListSimpleAdapter;
import com.solnovex.wei.mframe.base.BaseActivity;
import com.solnovex.wei.mframe.bean.NewsListEntity;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.popup.LoadingDialog;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.service.TableService;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.utils.NetworkUtil;
import com.solnovex.wei.mframe.view.CustomAnimationDrawableHeader;
import com.solnovex.wei.mframe.view.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ColumnDetailsActivity extends BaseActivity {
    /**
     * Rows backing the adapter; a refresh reply points this field at a newly parsed list and hands
     * that list to the adapter with setDatas.
     */
    private ArrayList<JSONObject> mNewsListArrayList = new ArrayList<JSONObject>();
    private RecyclerView recyclerView;
    private XRefreshView xRefreshView;
    private NewsListSimpleAdapter mNewsListSimpleAdapter;
    /**
     * Column id from the "ID" intent extra, sent as columnId on feed requests and as befollowed on
     * follow and unfollow requests.
     */
    private String columnId;
    private ImageView networkAnomalyImg;
    private int touchSlop = 10;
    private Context mContext;
    private RoundCornerImageView columnImg;
    private TextView columnAttentionNumTxt, columnNameTxt, attentionStateTxt;
    private RelativeLayout backBtn, attentionRl;
    private ImageView zuozheImg;
    private Toolbar toolbar;
    private static final int MSG_INSERT_DB = 8193;
    private static final int MSG_DELETE_DB = 8194;
    private static final int SAVE_COLUMN = 8196;
    private View header;

    /**
     * Paging cursors, both "0" until the first non-empty refresh. Refresh sends firstId and load
     * sends lastId; for example, a refresh returning items with ids 57 down to 52 sets firstId
     * "57" and lastId "52", so the next pull-up asks for lastId=52.
     */
    private String lastId = "0";
    private String firstId = "0";
    private List<NewsListEntity> mNewsListEntities = new ArrayList<NewsListEntity>();
    /**
     * 新闻列表数据实体
     */
    private NewsListEntity newsListEntity = new NewsListEntity();
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INSERT_DB:
                    break;
                case MSG_DELETE_DB:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_details);
        // Order matters: initView builds the adapter and inflates the header that sets
        // attentionRl, and initData and setListener both use them.
        initView();
        initData();
        setListener();
    }

    @Override
    public void initView() {
        // The launching intent must carry a string extra "ID"; without it getStringExtra returns
        // null and the toString call throws.
        columnId = getIntent().getStringExtra("ID").toString();
        mContext = this;
        backBtn = (RelativeLayout) findViewById(R.id.backBtn);
        networkAnomalyImg = (ImageView) findViewById(R.id.networkAnomalyImg);
        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        xRefreshView.setPullLoadEnable(true);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setHasFixedSize(true);
        mNewsListSimpleAdapter = new NewsListSimpleAdapter(this, mNewsListArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header card is the adapter's first view, so it scrolls with the list; its text and
        // image are filled later by refresh replies.
        mNewsListSimpleAdapter.setHeaderView(getCustomHeaderView(mContext), recyclerView);
        CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(this);
        xRefreshView.setCustomHeaderView(header);  // 定制下拉刷新动画
        recyclerView.setAdapter(mNewsListSimpleAdapter);
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setPinnedTime(200);// 设置刷新完成以后，headerview固定的时间
        //设置是否支持平移
        xRefreshView.setMoveForHorizontal(true);
        mNewsListSimpleAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        // Pull-down always does a full refresh and pull-up always does a paged load; the
        // isPullDown and isSilence flags are not read.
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


    @Override
    public void initData() {
        // An online start fetches the first page; an offline start shows a toast and fills the
        // list from the local cache instead.
        if (NetworkUtil.isNetwork(mContext)) {
            getActionOrNewsDataRefresh();
        } else {
            MToast.makeShortText(R.string.network_anomaly);
            getCache();
        }
    }

    /**
     * 添加头
     */

    public View getCustomHeaderView(Context context) {
        // Inflates the header with no parent and keeps its views in fields, so handleMsg can later
        // fill the column card and onClick can read the follow label.
        View headerView = View.inflate(context, R.layout.column_head_layout, null);
        columnImg = (RoundCornerImageView) headerView.findViewById(R.id.columnImg);
        columnAttentionNumTxt = (TextView) headerView.findViewById(R.id.columnAttentionNumTxt);
        columnNameTxt = (TextView) headerView.findViewById(R.id.columnNameTxt);
        attentionStateTxt = (TextView) headerView.findViewById(R.id.attentionStateTxt);
        attentionRl = (RelativeLayout) headerView.findViewById(R.id.attentionRl);
        zuozheImg = (ImageView) headerView.findViewById(R.id.zuozheImg);
        return headerView;
    }


    /**
     * 新闻数据刷新
     */
    private void getActionOrNewsDataRefresh() {
        // Asks for items newer than firstId, six per page. Offline, the refresh is stopped as
        // failed so the pull-down header does not stay stuck.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("firstId", getFirstId());
            MLogger.e("下拉刷新---列表第一个id--" + getFirstId());
            params.addQueryStringParameter("psize", "6");
            params.addQueryStringParameter("columnId", columnId);
            // Code 1000 selects the refresh branch of handleMsg.
            getData(1000, "http://app.newsfeed.example/Article/getPullArticleNewestList", params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
            xRefreshView.stopRefresh(false);
        }

    }

    /**
     * 新闻数据上拉加载
     */
    private void getActionOrNewsDataLoad() {
        // Asks for the six items after lastId. Offline, setLoadComplete(false) and
        // stopLoadMore(false) end the footer as a failure without marking the list finished.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("lastId", getLastId());
            MDebug.debug(mContext, "上拉加载---列表最后id--" + getLastId());
            params.addQueryStringParameter("psize", "6");
            params.addQueryStringParameter("columnId", columnId);
            // Code 1001 selects the append branch of handleMsg.
            getData(1001, "http://app.newsfeed.example/Article/getNextArticleNewestList", params, HttpRequest.HttpMethod.GET);
        } else {
            xRefreshView.setLoadComplete(false);
            xRefreshView.stopLoadMore(false);
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.networkAnomalyImg:
                // The placeholder image doubles as a retry button: a tap does nothing while
                // offline, and once online it brings the list back and refreshes.
                if (NetworkUtil.isNetwork(mContext)) {
                    xRefreshView.setVisibility(View.VISIBLE);
                    networkAnomalyImg.setVisibility(View.GONE);
                    getActionOrNewsDataRefresh();
                }
                break;
            case R.id.attentionRl:
                if (UserState.getLoginStatus()) {
                    // Follow state is read from the label text: exactly "关注" means not followed,
                    // so any other label, including "已关注", sends an unfollow.
                    if (attentionStateTxt.getText().toString().equals("关注")) {
                        addAttention();
                    } else {
                        delUserFans();

                    }
                } else {
                    MToast.makeShortText("请登录");
                }
                break;
        }
    }

    private void getCache() {
        // Reads the table stored under "newestEventNews" and rebuilds each row as a JSONObject
        // with the keys the server list uses, so the adapter renders cached and live rows alike. A
        // JSONException on one field is printed, and the row is still added with whatever keys
        // were set before it.
        mNewsListEntities = TableService.queryNewsList("newestEventNews");
        mNewsListArrayList.clear();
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
            mNewsListSimpleAdapter.setDatas(mNewsListArrayList);
        } else {
            // A null or empty result hides the list and shows the placeholder, which the user can
            // tap to retry once online.
            MToast.makeShortText("无缓存");
            xRefreshView.setVisibility(View.GONE);
            networkAnomalyImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handleMsg(Message msg) {

        // The reply body arrives as the "json" string in the message bundle, and msg.what carries
        // the request code that was given to getData.
        Bundle bundle = msg.getData();
        String jsonStr = bundle.getString("json");
        switch (msg.what) {
            case 1000:
                MDebug.debug("最新-下拉刷新--json-" ,jsonStr);
                if (JsonUtils.getStatus(jsonStr) == 1) {
                    // The refresh is stopped as a success before parsing, so a parse error caught
                    // below still ends the animation.
                    xRefreshView.stopRefresh(true);
                    try {
                        // An isfinal of "0" calls setLoadComplete(true); any other value calls
                        // setLoadComplete(false).
                        if (JsonUtils.getJSONObject(jsonStr, "data").getString("isfinal").toString().equals("0")) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            xRefreshView.setLoadComplete(false);
                        }
                        // The old list is cleared and the field then points at the parsed list, so
                        // a refresh replaces the rows rather than merging them.
                        mNewsListArrayList.clear();
                        UserState.removeColumnDatas();
                        mNewsListArrayList = JsonUtils.getJSONArrayListByResult(jsonStr, "data", "list");

                        // Both cursors come from the ends of the new page. An empty page leaves
                        // the cursors as they were and swaps the list for the placeholder image.
                        if (mNewsListArrayList.size() > 0) {
                            setFirstId(mNewsListArrayList.get(0).get("id").toString());
                            setLastId(mNewsListArrayList.get(mNewsListArrayList.size() - 1).get("id").toString());
                            MDebug.debug( "最新-下拉刷新--每页第一个id--" +
                                    getFirstId());
                            MDebug.debug( "最新-下拉刷新--每页最后id--" +
                                    getLastId());
                            xRefreshView.setVisibility(View.VISIBLE);
                            networkAnomalyImg.setVisibility(View.GONE);
                        } else {
                            xRefreshView.setVisibility(View.GONE);
                            networkAnomalyImg.setVisibility(View.VISIBLE);
                        }
                        if (null != mNewsListSimpleAdapter) {
                            mHandler.sendEmptyMessage(MSG_INSERT_DB);

                            MDebug.debug("最新-下拉刷新--mNewsListArrayList-" ,mNewsListArrayList);
                            mNewsListSimpleAdapter.setDatas(mNewsListArrayList);
                        }

                        // The column object inside data fills the header: logoPath is the image,
                        // sort is shown as the follower count, and isFollow "1" sets the followed
                        // look.
                        JSONObject obj = JsonUtils.getJSONObject(JsonUtils.getJSONObject(jsonStr, "data").toString(), "column");
                        // The same drawable is shown while loading and on failure.
                        Glide.with(mContext).load(obj.getString("logoPath")).placeholder(R.mipmap.pic_zhanwei_faxianbagua)// 设置占位符
                                .error(R.mipmap.pic_zhanwei_faxianbagua)// 设置错误占位符
                                .centerCrop().dontAnimate().into(columnImg);
                        columnAttentionNumTxt.setText(obj.getString("sort") + " 人关注");
                        columnNameTxt.setText("# " + obj.getString("name"));
                        if (obj.getString("isFollow").toString().equals("1")) {
                            zuozheImg.setVisibility(View.GONE);
                            attentionStateTxt.setText("已关注");
                            attentionRl.setBackgroundResource(R.drawable.bt_column_white_bg);
                        } else {
                            zuozheImg.setVisibility(View.VISIBLE);
                            attentionStateTxt.setText("关注");
                            attentionRl.setBackgroundResource(R.drawable.bt_white_bg);
                        }
                    } catch (Exception e) {
                        // Any exception lands here, so a missing column field stops the header
                        // update partway while the rows already set above stay.
                        e.printStackTrace();
                    }
                } else {
                    // A status other than 1 shows the server's error text and stops the refresh as
                    // failed, leaving the current rows in place.
                    MToast.makeLongText( JsonUtils.getError(jsonStr));
                    xRefreshView.stopRefresh(false);
                }
                break;
            case 1001:
                MLogger.v("最新-上拉加载--json-:" + jsonStr);
                try {
                    if (JsonUtils.getStatus(jsonStr) == 1) {
                        if (JsonUtils.getJSONObject(jsonStr, "data").getString("isfinal").toString().equals("0")) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            xRefreshView.setLoadComplete(false);
                        }
                        ArrayList<JSONObject> mNewsList = JsonUtils
                                .getJSONArrayListByResult(jsonStr, "data", "list");
                        //没有更多数据
                        if (mNewsList.size() == 0) {
                            // An empty page marks loading complete whatever isfinal said.
                            // Otherwise lastId moves to the page's last id and firstId stays; for
                            // example, a page ending at id 46 makes the next pull-up send
                            // lastId=46.
                            xRefreshView.setLoadComplete(true);
                        } else {
                            setLastId(mNewsList.get(mNewsList.size() - 1).get("id").toString());
                        }
                        MDebug.debug( "最新-上拉加载--每页最后id--" +
                                getLastId());

                        mHandler.sendEmptyMessage(MSG_INSERT_DB);

                        MLogger.v("mNewsList--:" + mNewsList);

                        if (null != mNewsListSimpleAdapter) {
                            // addMoreData appends after the existing rows, unlike setDatas in the
                            // refresh branch.
                            mNewsListSimpleAdapter.addMoreData(mNewsList);
                        }

                        // The footer is released as a success only after the rows are added.
                        xRefreshView.stopLoadMore(true);
                    } else {
                        MToast.makeLongText( JsonUtils.getError(jsonStr));
                        xRefreshView.stopLoadMore(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1002:
                // The loading dialog opened by addAttention is closed first, whatever the status.
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "关注---:" + jsonStr);
                if (JsonUtils.getStatus(jsonStr) == 1) {
                    MToast.makeLongText("关注成功");
                    zuozheImg.setVisibility(View.GONE);
                    attentionStateTxt.setText("已关注");
                    attentionRl.setBackgroundResource(R.drawable.bt_column_white_bg);
                } else {
                    // On failure the header goes back to the not-followed look, matching the state
                    // before the request.
                    zuozheImg.setVisibility(View.VISIBLE);
                    attentionStateTxt.setText("关注");
                    attentionRl.setBackgroundResource(R.drawable.bt_white_bg);
                    MToast.makeLongText( JsonUtils.getError(jsonStr));
                }
                break;

            case 1003:
                // The loading dialog opened by delUserFans is closed first, whatever the status.
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "取消关注---:" + jsonStr);
                if (JsonUtils.getStatus(jsonStr) == 1) {
                    MToast.makeLongText("取消关注成功");
                    zuozheImg.setVisibility(View.VISIBLE);
                    attentionStateTxt.setText("关注");
                    attentionRl.setBackgroundResource(R.drawable.bt_white_bg);
                } else {
                    // On failure the header goes back to the followed look, matching the state
                    // before the request.
                    zuozheImg.setVisibility(View.GONE);
                    attentionStateTxt.setText("已关注");
                    attentionRl.setBackgroundResource(R.drawable.bt_column_white_bg);
                    MToast.makeLongText( JsonUtils.getError(jsonStr));
                }
                break;
        }
    }


    @Override
    public void setListener() {
        backBtn.setOnClickListener(this);
        attentionRl.setOnClickListener(this);
        networkAnomalyImg.setOnClickListener(this);
        mNewsListSimpleAdapter.setOnItemClickListener(new NewsListSimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = null;
                try {
                    // categoryId picks the screen: "1" opens news, "2" opens video, and "3" opens
                    // a generic web view that also needs a "url" key. Any other value returns
                    // without navigating. JSONObject.get throws JSONException when a key is
                    // absent, and the catch below prints it.
                    if (mNewsListSimpleAdapter.getItem(position).get("categoryId").equals("1")) {
                        intent = new Intent(mContext, NewsWebViewActivity.class);
                    }
                    if (mNewsListSimpleAdapter.getItem(position).get("categoryId").equals("2")) {
                        intent = new Intent(mContext, VideoWebViewActivity.class);
                    }
                    if (mNewsListSimpleAdapter.getItem(position).get("categoryId").equals("3")) {
                        intent = new Intent(mContext, MWebViewActivity.class);
                        intent.putExtra("URL", mNewsListSimpleAdapter.getItem(position).get("url").toString());
                    }
                    if (intent == null) {
                        return;
                    }
                    // Every opened screen gets the item id as its "ID" extra.
                    intent.putExtra("ID", mNewsListSimpleAdapter.getItem(position).get("id").toString());
                    startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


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


    /**
     * Posts an unfollow with this column id as befollowed and type "2"; the loading dialog stays
     * up until the 1003 branch of handleMsg closes it.
     */
    private void delUserFans() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "别人ID----" + columnId);
            params.addBodyParameter("befollowed", columnId);
            params.addBodyParameter("type", "2");//栏目
            getData(1003, "http://app.newsfeed.example/UserFans/delUserFans", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * Posts a follow with this column id as befollowed and type "2"; the loading dialog stays up
     * until the 1002 branch of handleMsg closes it.
     */
    private void addAttention() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "别人ID----" + columnId);

            params.addBodyParameter("befollowed", columnId);
            params.addBodyParameter("type", "2");//栏目
            getData(1002, "http://app.newsfeed.example/UserFans/addUserFans", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key-down finishes the activity and consumes the event; every other key goes to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
