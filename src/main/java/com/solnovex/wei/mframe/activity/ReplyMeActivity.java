/*
 * Lists the comments on one object, whose id arrives as the intent extra newId, and lets the user
 * page through them, post a comment and add the object to a collection. Every request checks for a
 * network first and goes through getData with a code from 1000 to 1003, and handleMsg switches on
 * the same codes to read the reply JSON. Refresh (1000) fetches ten rows and replaces the list,
 * while load-more (1001) sends lastId to fetch six more and appends them. Both set lastId from the
 * last ordinary row received. Collect (1002) and comment (1003) open a loading dialog that their
 * reply cases close.
 */
package com.solnovex.wei.mframe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.example.mylogger.MLogger;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.adapter.CommentListSimpleAdapter;
import com.solnovex.wei.mframe.base.BaseActivity;
import com.solnovex.wei.mframe.popup.CommentFun;
import com.solnovex.wei.mframe.popup.LoadingDialog;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.utils.NetworkUtil;
import com.solnovex.wei.mframe.view.CustomAnimationDrawableHeader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ReplyMeActivity-回复我的
 */
public class ReplyMeActivity extends BaseActivity {
    private RelativeLayout collectRl;
    private RelativeLayout backRl;
    private RecyclerView recyclerView;
    private XRefreshView xRefreshView;
    private TextView commentInputTxt;
    private ImageView networkAnomalyImg;
    /**
     * This is the paging cursor, the id of the last ordinary comment received, which load-more
     * sends as lastId. It starts at "0", the value refresh always sends.
     */
    private String lastId = "0";
    private Activity mContext;
    /**
     * Id of the object whose comments are shown. It is sent with every request and passed to the
     * adapter, and it stays null if the extra is missing.
     */
    private String newId;
    private CommentListSimpleAdapter mCommentListAdapter;
    /**
     * After a refresh, this holds the hot comments followed by the ordinary ones, in that order,
     * as handed to the adapter.
     */
    private ArrayList<JSONObject> mHotDataArrayList = new ArrayList<>();
    private ArrayList<JSONObject> mDataArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_me);
        // initView must run first, because it sets newId and the views that initData and
        // setListener use.
        initView();
        initData();
        setListener();
    }

    ///添加收藏
    private void addCollect() {
        // Posts the current object to the collect endpoint. Case 1002 in handleMsg closes the
        // loading dialog opened here. Without a network, only a toast appears.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            MDebug.debug(mContext, "对象ID----" + newId);
            RequestParams params = new RequestParams();
            params.addBodyParameter("objectId", newId);
            params.addBodyParameter("objectType", "1");
            getData(1002, "http://api.example/Collect/addCollect", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    ///发布评论
    private void addComments(String content) {
        // Follows the same pattern as addCollect with the comment text added, and case 1003
        // handles the reply. The list is not reloaded afterwards.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            MDebug.debug(mContext, "对象ID----" + newId);
            RequestParams params = new RequestParams();
            params.addBodyParameter("objectId", newId);
            params.addBodyParameter("objectType", "1");
            params.addBodyParameter("content", content);
            getData(1003, "http://api.example/Comment/addComments", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    //获取评论
    private void getActionOrNewsDataLoad() {
        // Fetches the load-more page, six rows after lastId. Without a network, the footer stops
        // with a failure and is left able to load again.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("id", newId);
            params.addQueryStringParameter("lastId", getLastId());
            params.addQueryStringParameter("psize", "6");
            getData(1001, "http://api.example/Article/getArticleComments", params, HttpRequest.HttpMethod.GET);
        } else {
            xRefreshView.setLoadComplete(false);
            xRefreshView.stopLoadMore(false);
            MToast.makeShortText("上拉加载---" + getString(R.string.network_anomaly));
        }
    }

    //获取评论
    private void getActionOrNewsDataRefresh() {
        // Fetches the refresh page: always the first page (lastId "0") of ten rows, which replaces
        // the list in case 1000.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "资讯id---" + newId);
            params.addQueryStringParameter("id", newId);
            params.addQueryStringParameter("lastId", "0");
            params.addQueryStringParameter("psize", "10");
            getData(1000, "http://api.example/Article/getArticleComments", params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
            xRefreshView.stopRefresh(false);
        }
    }

    public String getLastId() {
        return lastId;
    }

    @Override
    public void handleMsg(Message msg) {

        // Each reply carries its raw JSON text under the key "json" in the message data.
        String json = msg.getData().getString("json");
        switch (msg.what) {
            case 1000:
                // The refresh header stops before the status check, so it closes even when the
                // server reports an error.
                xRefreshView.stopRefresh(true);
                MDebug.debug(mContext, "评论-下拉刷新--json-" + json);
                MLogger.i("评论-下拉刷新--json-", json);
                if (JsonUtils.getStatus(json) == 1) {
                    try {
                        mHotDataArrayList.clear();
                        mDataArrayList.clear();
                        // Both fields are replaced by the parsed lists. The ordinary rows are then
                        // appended to the hot ones to form the list shown.
                        mHotDataArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "hotCommentList");
                        mDataArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        mHotDataArrayList.addAll(mDataArrayList);
                        if (mHotDataArrayList.size() > 0) {
                            xRefreshView.setVisibility(View.VISIBLE);
                            networkAnomalyImg.setVisibility(View.GONE);
                            if (mDataArrayList.size() > 0) {
                                // The cursor comes from the last ordinary comment, never a hot
                                // one: if the ordinary list ends with id 57, the next load-more
                                // sends lastId=57. With no ordinary rows, the cursor keeps its old
                                // value.
                                setLastId(mDataArrayList.get(mDataArrayList.size() - 1).get("id").toString());
                            }
                        } else {
                            // An empty result hides the list and shows networkAnomalyImg; tapping
                            // it, when online, runs the refresh again.
                            xRefreshView.setVisibility(View.GONE);
                            networkAnomalyImg.setVisibility(View.VISIBLE);
                        }
                        if (mCommentListAdapter != null) {
                            mCommentListAdapter.setDatas(mHotDataArrayList, newId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1001:
                MDebug.debug(mContext, "评论-上拉加载--json-" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    try {
                        ArrayList<JSONObject> list = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        // An empty page marks loading complete, so the footer stops asking for
                        // more. Any non-empty page keeps load-more open.
                        if (list.size() == 0) {
                            //分页控制
                            xRefreshView.setLoadComplete(true);
                        } else {
                            xRefreshView.setLoadComplete(false);
                            xRefreshView.stopLoadMore(true);
                        }
                        if (list.size() > 0) {
                            setLastId(list.get(list.size() - 1).get("id").toString());
                            if (mCommentListAdapter != null) {
                                mCommentListAdapter.addMoreData(list, newId);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    xRefreshView.stopLoadMore(false);
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1002:
                // Closes the dialog opened in addCollect, whatever the status.
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "收藏---:" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("收藏成功");
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1003:
                // Closes the dialog opened in addComments.
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "发布评论---:" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("评论成功");
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
        }
    }

    @Override
    public void initData() {
        // The first load is a refresh, so the list starts from the first page.
        getActionOrNewsDataRefresh();
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        collectRl.setOnClickListener(this);
        commentInputTxt.setOnClickListener(this);
        networkAnomalyImg.setOnClickListener(this);
    }

    @Override
    public void initView() {
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // getStringExtra returns null when the extra is absent. The exception that follows
                // is caught, and newId stays null.
                newId = intent.getStringExtra("newId").toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mContext = this;
        networkAnomalyImg = (ImageView) findViewById(R.id.networkAnomalyImg);
        commentInputTxt = (TextView) findViewById(R.id.commentInputTxt);
        collectRl = (RelativeLayout) findViewById(R.id.collectRl);
        backRl = (RelativeLayout) findViewById(R.id.backRl);
        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        xRefreshView.setPullLoadEnable(true);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        //使每个item 固定，若item布局大小不变，可以提高效率
        recyclerView.setHasFixedSize(true);
        // The adapter starts with the list object held in mHotDataArrayList, which is still empty
        // here. Later data reaches it through setDatas and addMoreData.
        mCommentListAdapter = new CommentListSimpleAdapter(this, mHotDataArrayList);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //采用自定义的header
        CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(this);
        xRefreshView.setCustomHeaderView(header);
        recyclerView.setAdapter(mCommentListAdapter);
        //设置是否可以自动加载更多
        xRefreshView.setAutoLoadMore(true);
        //设置刷新完成以后，headerview固定的时间
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        // 上拉加载时，创建一个默认的footerView
        mCommentListAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        // Pulling down fetches the first page again, and reaching the footer runs the cursor-based
        // load.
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

    public void inputComment(View view) {
        // The listener's onCommitComment receives the entered text and posts it through
        // addComments.
        CommentFun.inputComment(this, recyclerView, view, new CommentFun.InputCommentListener() {
            @Override
            public void onCommitComment(String comment) {
                addComments(comment);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRl:
                finish();
                break;
            case R.id.commentInputTxt:
                inputComment(commentInputTxt);
                break;
            case R.id.collectRl:
                addCollect();
                break;
            case R.id.networkAnomalyImg:
                // Without a network the tap does nothing. With one, the list is shown again and
                // reloaded.
                if (NetworkUtil.isNetwork(mContext)) {
                    xRefreshView.setVisibility(View.VISIBLE);
                    networkAnomalyImg.setVisibility(View.GONE);
                    getActionOrNewsDataRefresh();
                }
                break;
        }
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and consumes the key; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
