/*
 * Shows the comments for one article, identified by the "newId" intent extra, as a paged
 * pull-to-refresh list with a header of hottest comments; it also lets the user favorite the
 * article, post a comment or reply to one. Each network action builds RequestParams and calls the
 * inherited getData with a request code (1000 refresh, 1001 load more, 1002 favorite, 1003 post,
 * 1004 reply), and handleMsg switches on msg.what with those same codes to parse the "json"
 * string. Refresh and load-more share the lastId cursor: refresh restarts from "0" and replaces
 * the lists, and load-more continues from the last loaded id and appends. onCreate must run
 * initView before setListener, because the listeners attach to views and adapters that initView
 * creates; initData then starts the first refresh.
 */
package com.solnovex.wei.mframe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.solnovex.wei.mframe.adapter.HotNewCommentBaseAdapter;
import com.solnovex.wei.mframe.base.BaseActivity;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.popup.CommentFun;
import com.solnovex.wei.mframe.popup.LoadingDialog;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.utils.NetworkUtil;
import com.solnovex.wei.mframe.view.CustomAnimationDrawableHeader;
import com.solnovex.wei.mframe.view.MListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表
 */
public class CommentListActivity extends BaseActivity {
    private RelativeLayout collectRl, backRl, hotCommentRl;
    private TextView commentInputTxt, commentNumTxt;
    /**
     * Article id read from the intent; every request sends it as "id" or "objectId", so it stays
     * null if the extra is missing.
     */
    private String newId;
    private HotNewCommentBaseAdapter mHotNewCommentBaseAdapter;
    private MListView hotCommentListView;
    /**
     * The "data" object from the latest successful refresh; only its "commentTotal" is read, to
     * fill the header count.
     */
    JSONObject mJSONObject;
    private ArrayList<JSONObject> mHotDataArrayList = new ArrayList<JSONObject>();  //最热评论数据
    private ArrayList<JSONObject> mDataArrayList = new ArrayList<JSONObject>();  //评论数据
    private CommentListSimpleAdapter mCommentListAdapter;  //评论
    private XRefreshView xRefreshView;
    private ImageView networkAnomalyImg;
    private RecyclerView recyclerView;
    private Activity mContext;

    /**
     * Paging cursor holding the id of the last comment loaded so far; it starts at "0", refresh
     * always requests from "0", and each non-empty page moves it forward.
     */
    private String lastId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        initView();
        setListener();
        initData();
    }

    @Override
    public void initView() {
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // A missing extra makes toString throw, and the catch only prints it, so newId
                // stays null and the screen still builds.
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
//设置固定大小
        recyclerView.setHasFixedSize(true);
        // The list adapter is built here because the header and footer below are attached to it,
        // and setListener later registers its item click listener.
        mCommentListAdapter = new CommentListSimpleAdapter(this, mHotDataArrayList);
        recyclerView.setLayoutManager (new LinearLayoutManager(this));
        //       设置头部
        mCommentListAdapter.setHeaderView (getCustomHeaderView(mContext), recyclerView);

        CustomAnimationDrawableHeader mCustomHeader = new CustomAnimationDrawableHeader(this);
        xRefreshView.setCustomHeaderView(mCustomHeader);
        recyclerView.setAdapter(mCommentListAdapter);
        // With auto load-more on, scrolling to the bottom fires onLoadMore without a pull gesture.
        xRefreshView.setAutoLoadMore(true);
        // 设置刷新完成以后，headerview固定的时间
        xRefreshView.setPinnedTime(200);
        xRefreshView.setMoveForHorizontal(true);

        // 设置自定义的footer
        XRefreshViewFooter customFooterView = new XRefreshViewFooter(this);
        mCommentListAdapter.setCustomLoadMoreView(customFooterView);
        // The hot-comment adapter starts on mHotCommentArrayList; refresh replaces its rows
        // through setDatas rather than through this list.
        mHotNewCommentBaseAdapter = new HotNewCommentBaseAdapter(mContext, mHotCommentArrayList, hotCommentListView);
        hotCommentListView.setAdapter(mHotNewCommentBaseAdapter);
        // Pull-down maps to a full refresh and pull-up or auto-load maps to the next page; both
        // only send a request, and the list is updated later in handleMsg.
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
     * Builds the list header that holds the hot-comment section and the total count, storing its
     * child views in fields for handleMsg to update.
     */
    public View getCustomHeaderView(Context mContext) {
        View headerView = View.inflate(mContext, R.layout.commentlist_hotcomment_header, null);
        hotCommentListView = (MListView) headerView.findViewById(R.id.hotCommentListView);
        hotCommentRl = (RelativeLayout) headerView.findViewById(R.id.hotCommentRl);
        commentNumTxt = (TextView) headerView.findViewById(R.id.commentNumTxt);
        return headerView;
    }


    /**
     * Initialised at construction, so it already exists when initView passes it to the hot-comment
     * adapter.
     */
    private ArrayList<JSONObject> mHotCommentArrayList = new ArrayList<JSONObject>();//最热评论集合
    // 下拉刷新 上拉加载获取 评论
    private void getActionOrNewsDataRefresh() {
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "资讯id---"+newId);
            params.addQueryStringParameter("id", newId);
            // A fixed lastId of "0" asks for the first page, so a refresh never continues from the
            // stored cursor.
            params.addQueryStringParameter("lastId","0");
            params.addQueryStringParameter("psize", "10");//单页条数10
            getData(1000, "http://api.example/Article/getArticleComments", params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
            // Without a network the refresh indicator still has to be stopped, passing false, or
            // the header would keep spinning.
            xRefreshView.stopRefresh(false);
        }
    }

    /**
     * Requests the next page of 6 after the stored cursor; for example, if the last loaded comment
     * has id 57, this sends lastId=57 and psize=6.
     */
    private void getActionOrNewsDataLoad() {
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "上拉加载: 每页最后一个id:: " + getLastId() + "--资讯id:--" + newId);
            params.addQueryStringParameter("id", newId);
            params.addQueryStringParameter("lastId", getLastId());
            params.addQueryStringParameter("psize", "6");
            getData(1001, "http://api.example/Article/getArticleComments", params, HttpRequest.HttpMethod.GET);
        } else {
            // Without a network the footer is set to not complete and load-more is stopped with
            // false, so a later scroll can try again.
            xRefreshView.setLoadComplete(false);
            xRefreshView.stopLoadMore(false);
            MToast.makeShortText("上拉加载---" + getString(R.string.network_anomaly));
        }
    }

    /**
     * 收藏
     */
    private void addCollect() {
        // Favorites the article; objectType "1" is sent with it, and the loading dialog opened
        // here is closed in handleMsg case 1002.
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

    /**
     * 发表评论
     */
    private void addComments(String commentStr) {
        // Posts a new top-level comment on the article; on success case 1003 runs a full refresh
        // so the new comment appears.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            MDebug.debug(mContext, "对象ID----" + newId);
            RequestParams params = new RequestParams();
            params.addBodyParameter("objectId", newId);
            params.addBodyParameter("objectType", "1");
            params.addBodyParameter("content", commentStr);
            getData(1003, "http://api.example/Comment/addComments", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 回复别人评论 接口
     *
     * @param content 回复评论的内容
     * @param beId    被回复评论Id
     * @param pid     父评论Id
     */
    private void replyComments(String content, String beId, String pid) {
        // Replies to a comment: beId is the comment being answered and pid its parent, and the
        // text is sent under "beCommentContent".
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            MDebug.debug("回复别人评论: ", "资讯id :" + newId + "评论内容 :" + content + "被回复的评论id :" + beId + "父评论id :" + pid);
            RequestParams params = new RequestParams();
            params.addBodyParameter("objectId", newId);
            params.addBodyParameter("objectType", "1");
            params.addBodyParameter("beCommentContent", content);
            params.addBodyParameter("beId", beId);
            params.addBodyParameter("pid", pid);
            getData(1004, "http://api.example/Comment/replyComments", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // Every case reads the response body from the "json" entry of the message data.
        String json = msg.getData().getString("json");
        switch (msg.what) {
            case 1000:
                // The refresh indicator is stopped before parsing, so it ends even if the response
                // has an error status or fails to parse.
                xRefreshView.stopRefresh(true);
                MDebug.debug(mContext, "评论-下拉刷新--json-" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    try {
                        mJSONObject = JsonUtils.getJSONObject(json, "data");
                        commentNumTxt.setText(mJSONObject.getString("commentTotal").toString());
                        // The hot list is replaced by a new list; when it is null or empty, both
                        // the section title and its list are hidden.
                        mHotDataArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "hotCommentList");
                        if (mHotDataArrayList == null || mHotDataArrayList.size() == 0) {
                            hotCommentRl.setVisibility(View.GONE);
                            hotCommentListView.setVisibility(View.GONE);

                        } else {
                            hotCommentRl.setVisibility(View.VISIBLE);
                            hotCommentListView.setVisibility(View.VISIBLE);
                        }
                        // A refresh replaces the full comment list with the first page; earlier
                        // pages are dropped.
                        mDataArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        mHotNewCommentBaseAdapter.setDatas(mHotDataArrayList, newId);

                        //获取此页最后一条 lastId
                        if (mDataArrayList.size() > 0) {
                            xRefreshView.setVisibility(View.VISIBLE);
                            networkAnomalyImg.setVisibility(View.GONE);
                            // When the first page has comments, the list is shown and the cursor
                            // moves to the last item's id; when it is empty, the list is hidden
                            // and networkAnomalyImg is shown instead.
                            setLastId(mDataArrayList.get(mDataArrayList.size() - 1).get("id").toString());
                        } else {
                            xRefreshView.setVisibility(View.GONE);
                            networkAnomalyImg.setVisibility(View.VISIBLE);
                        }
                        if (mCommentListAdapter != null) {
                            mCommentListAdapter.setDatas(mDataArrayList, newId);
                        }
                        // An "isfinal" of "0" sets load complete to true, and any other value sets
                        // it to false.
                        if (JsonUtils.getJSONObject(json, "data").getString("isfinal").toString().equals("0")) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            xRefreshView.setLoadComplete(false);
                        }
                    } catch (Exception jsone) {
                        jsone.printStackTrace();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;

            // Load-more response: the new page is appended, and the cursor moves only if the page
            // is non-empty, so an empty page leaves lastId unchanged.
            case 1001:
                MDebug.debug(mContext, "评论-上拉加载--json-" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    try {
                        ArrayList<JSONObject> mPageCommentArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        // The same "isfinal" rule as in refresh: "0" sets load complete to true,
                        // anything else sets it to false.
                        if (JsonUtils.getJSONObject(json, "data").getString("isfinal").toString().equals("0")) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            xRefreshView.setLoadComplete(false);
                        }
                        if (mPageCommentArrayList.size() > 0) {
                            setLastId(mPageCommentArrayList.get(mPageCommentArrayList.size() - 1).get("id").toString());
                            if (mCommentListAdapter != null) {
                                mCommentListAdapter.addMoreData(mPageCommentArrayList, newId);
                            }
                        }
                    } catch (JSONException jsone) {
                        // Only a JSONException is caught here; it stops load-more with true and
                        // prints the error.
                        xRefreshView.stopLoadMore(true);
                        jsone.printStackTrace();
                    }
                } else {
                    // An error status stops load-more with false and shows the server's error
                    // text.
                    xRefreshView.stopLoadMore(false);
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1002:  //收藏
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "收藏---:" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("收藏成功");
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            // Post and reply (1004) responses are handled the same way: close the dialog, toast,
            // and on success refresh from lastId "0".
            case 1003://发布评论
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "发布评论---:" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("评论成功");
                    getActionOrNewsDataRefresh();

                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1004://回复别人评论
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "回复别人--" + json);
                MLogger.v("--" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("回复成功");
                    getActionOrNewsDataRefresh();
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the first page as soon as the activity is created.
     */
    @Override
    public void initData() {
        getActionOrNewsDataRefresh();
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    /**
     * The "this" listeners go to onClick; the two item listeners open CommentDetailActivity with
     * the tapped comment's fields.
     */
    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        collectRl.setOnClickListener(this);
        commentInputTxt.setOnClickListener(this);
        networkAnomalyImg.setOnClickListener(this);
        //评论 最热
        hotCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(mContext, CommentDetailActivity.class);
                try {
                    // Rows are read from the adapter's current list, which the latest refresh set
                    // through setDatas; a missing key throws JSONException, which is caught, so
                    // the detail screen is not opened.
                    mIntent.putExtra("superclassID", mHotNewCommentBaseAdapter.getDataList().get(position).getString("id").toString());
                    mIntent.putExtra("userCommentNameStr", mHotNewCommentBaseAdapter.getDataList().get(position).getString("userName").toString());  //用户名
                    mIntent.putExtra("userHeadCommentUrlStr", mHotNewCommentBaseAdapter.getDataList().get(position).getString("userImg").toString());  //头像url
                    mIntent.putExtra("userDuildTimeStr", mHotNewCommentBaseAdapter.getDataList().get(position).getString("createTime").toString());  //创建时间
                    mIntent.putExtra("contentStr", mHotNewCommentBaseAdapter.getDataList().get(position).getString("content").toString());  //评论内容
                    mIntent.putExtra("likeNumStr", mHotNewCommentBaseAdapter.getDataList().get(position).getString("likeCount").toString());  //点赞数
                    mIntent.putExtra("newID", newId);  //资讯id
                    mContext.startActivity(mIntent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // 评论
        mCommentListAdapter.setOnItemClickListener(new CommentListSimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    Intent mIntent = new Intent(mContext, CommentDetailActivity.class);
                    // The same extras as for a hot comment, read through the list adapter's
                    // getItem; "newID" is sent with a capital D, unlike the "newId" this screen
                    // reads.
                    mIntent.putExtra("superclassID", mCommentListAdapter.getItem(position).getString("id").toString());
                    mIntent.putExtra("userCommentNameStr", mCommentListAdapter.getItem(position).getString("userName").toString());  //用户名
                    mIntent.putExtra("userHeadCommentUrlStr", mCommentListAdapter.getItem(position).getString("userImg").toString());  //头像url
                    mIntent.putExtra("userDuildTimeStr", mCommentListAdapter.getItem(position).getString("createTime").toString());  //创建时间
                    mIntent.putExtra("contentStr", mCommentListAdapter.getItem(position).getString("content").toString());  //评论内容
                    mIntent.putExtra("likeNumStr", mCommentListAdapter.getItem(position).getString("likeCount").toString());  //点赞数
                    mIntent.putExtra("newID", newId);  //资讯id
                    mContext.startActivity(mIntent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * 回复别人输入框
     */
    public void replyOther(View view, final String beId, final String pid, String replayOtherStr) {
        // Opens the reply input anchored to the given view; the text that is submitted goes to
        // replyComments together with the captured beId and pid.
        CommentFun.replyOtherInputComment(this, recyclerView, view, replayOtherStr, new CommentFun.InputCommentListener() {
            @Override
            public void onCommitComment(String commentStr) {
                replyComments(commentStr, beId, pid);
            }
        });
    }

    /**
     * 输入评论
     */
    public void inputComment(View view) {
        // Opens the comment input; submitted text goes to addComments.
        CommentFun.inputComment(this, recyclerView, view, new CommentFun.InputCommentListener() {
            @Override
            public void onCommitComment(String commentStr) {
                addComments(commentStr);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRl:
                finish();
                break;
            case R.id.commentInputTxt://评论输入框
                inputComment(commentInputTxt);
                break;
            case R.id.collectRl:
                addCollect();
                break;
            // Tapping the empty or error image retries only when a network is present; otherwise
            // nothing changes.
            case R.id.networkAnomalyImg:
                // Retry only clears the error image and refetches when a network is present.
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
        // Back finishes the activity and consumes the key; other keys follow the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
