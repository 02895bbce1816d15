/*
 * Shows one comment with its replies in a pull-to-refresh list, and lets the user like, unlike,
 * report or reply to that comment. initView reads the comment's fields from the launching Intent
 * and builds the header and list, then initData issues the first refresh. Each request goes out
 * through getData with a numeric code (1000 refresh, 1001 load more, 1002 like, 1003 unlike, 1004
 * reply), and handleMsg switches on that code as msg.what. Pages are walked with the lastId
 * cursor, and index 0 of mCommentDetailAdapterArrayList is the comment itself, whose isLike and
 * identity fields the like and report buttons read.
 */
package com.solnovex.wei.mframe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.solnovex.wei.mframe.adapter.CommentDetailSimpleAdapter;
import com.solnovex.wei.mframe.base.BaseActivity;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.popup.CommentFun;
import com.solnovex.wei.mframe.popup.LoadingDialog;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.popup.ReportPop;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.utils.NetworkUtil;
import com.solnovex.wei.mframe.view.CustomAnimationDrawableHeader;
import com.solnovex.wei.mframe.view.RoundCornerImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks on the back button, retry image, input bar, report and like areas all arrive in onClick,
 * which setListener registers.
 */
public class CommentDetailActivity extends BaseActivity {
    /**
     * Set to this activity in initView, and used as the context for network checks, dialogs, debug
     * output and Glide.
     */
    private Activity mContext;
    private XRefreshView xRefreshView;
    private TextView userDuildTimeTxt;
    private TextView userCommentNameTxt;
    private RoundCornerImageView userHeadCommentImg;
    private RelativeLayout reportRL;
    private TextView likeNumTxt;
    private TextView contentTxt;
    private TextView titleTxt;
    private RelativeLayout likeRl;
    private ImageView likeImg;
    private RecyclerView recyclerView;
    private CommentDetailSimpleAdapter mCommentDetailAdapter;//显示数据的适配器
    /**
     * Holds the list from the last successful refresh, with the comment at index 0 and replies
     * after it; load-more pages go only to the adapter and are not added here.
     */
    private ArrayList<JSONObject> mCommentDetailAdapterArrayList = new ArrayList<JSONObject>();
    private ImageView networkAnomalyImg;
    private TextView commentInputTxt;
    /**
     * These header values are copied from Intent extras in initView and shown once; later
     * refreshes do not rewrite the header text.
     */
    private String userDuildTimeStr;
    private String userCommentNameStr;
    private String contentStr;
    private String likeNumStr;
    private String userHeadCommentUrlStr;
    /**
     * Read from the "newID" extra and sent only as objectId in a reply.
     */
    private String newId;
    /**
     * Besides being the detail id, it is sent as pid and objectId when liking or unliking, and as
     * beId and pid when replying.
     */
    private String superclassID;//资讯id
    private RelativeLayout backRl;
    /**
     * Paging cursor holding the id of the last item received; "0" asks for the first page, and
     * load-more sends the current value.
     */
    private String lastId="0";

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    /**
     * 评论列表-评论点赞---取消
     */
    private void deletePraiseComment() {
        //网络
        if (NetworkUtil.isNetwork(mContext)) {
            //加载框
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();

            // objectType is "1" in every like, unlike and reply body in this class; only type
            // tells the unlike apart from the like.
            params.addBodyParameter("pid", superclassID);//评论id
            params.addBodyParameter("objectId", superclassID);//评论id
            params.addBodyParameter("objectType", "1");
            params.addBodyParameter("type", "1");//1 取消点赞评论

            // Code 1003 routes the response to the unlike branch of handleMsg, which closes the
            // loading dialog opened above; the offline branch opens none.
            getData(1003, "http://backend.example/Comment/praiseComment", params, HttpRequest.HttpMethod.POST);
        } else {
            //提示
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 获取评论下拉刷新数据请求
     */
    private void getActionOrNewsDataRefresh() {
        //判断网络
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "资讯id---" + superclassID);
            params.addQueryStringParameter("id", superclassID);//资讯id
            params.addQueryStringParameter("lastId", "0");//每页最后一个id 0从头开始
            params.addQueryStringParameter("psize", "6");//要取多少条数
            // Code 1000 makes handleMsg replace the list and reset lastId from this page, so a
            // refresh always starts over from the top.
            getData(1000, "http://backend.example/Comment/getCommentDetail", params, HttpRequest.HttpMethod.GET);
        } else {
            //提示刷新失败
            MToast.makeShortText(R.string.network_anomaly);
            // Ends the pending pull as failed. Because this touches xRefreshView, initView must
            // have run before any refresh is attempted.
            xRefreshView.stopRefresh(false);
        }
    }

    /**
     * 获取评论上拉加载更多数据请求
     */
    private void getActionOrNewsDataLoad() {
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            //每页最后一个id
            MDebug.debug(mContext, "资讯id : " + superclassID + "每页最后一个id: " + getLastId());

            params.addQueryStringParameter("id", superclassID);//资讯id
            // The cursor is whatever the previous response left, so two load-more calls made
            // before a response arrives both send the same lastId.
            params.addQueryStringParameter("lastId", getLastId());//每页最后一个id
            params.addQueryStringParameter("psize", "6");//要取多少条数

            // Code 1001 makes handleMsg append this page to the adapter.
            getData(1001, "http://backend.example/Comment/getCommentDetail", params, HttpRequest.HttpMethod.GET);
        } else {
            // Both calls end the pending load-more as failed; the toast text is prefixed to mark
            // the pull-up path.
            xRefreshView.setLoadComplete(false);
            xRefreshView.stopLoadMore(false);//提示数据加载失败
            MToast.makeShortText("上拉加载---" + mContext.getString(R.string.network_anomaly));
        }
    }

    /**
     * 评论点赞
     */
    private void praiseComment() {

        //网络
        if (NetworkUtil.isNetwork(mContext)) {
            //加载框
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();

            MDebug.debug(mContext, "评论评论列表--评论id-----" + superclassID);
            MDebug.debug(mContext, "评论评论列表--资讯id---" + newId);
            params.addBodyParameter("pid", superclassID);//评论id
            params.addBodyParameter("objectId", superclassID);//评论id
            params.addBodyParameter("objectType", "1");
            params.addBodyParameter("type", "0");//   0 点赞评论   1 取消点赞评论

            // Code 1002 makes handleMsg raise the shown count by one and set isLike on item 0.
            getData(1002, "http://backend.example/Comment/praiseComment", params, HttpRequest.HttpMethod.POST);
        } else {
            //提示
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * Posts a reply with newId as the object, and beId and pid naming the comment being answered;
     * inputComment passes superclassID for both. The response arrives as code 1004.
     */
    private void replyComments(String beCommentContent, String beId, String pid) {

        //网络
        if (NetworkUtil.isNetwork(mContext)) {
            //加载框
            LoadingDialog.showLoading(mContext);
            MDebug.debug(mContext, "对象ID----" + newId);
            RequestParams params = new RequestParams();
            params.addBodyParameter("objectId", newId);
            params.addBodyParameter("objectType", "1");
            params.addBodyParameter("beCommentContent", beCommentContent);//回复内容
            params.addBodyParameter("beId", beId);//被评论人 评论id
            params.addBodyParameter("pid", pid);//被评论人 评论id

            getData(1004, "http://backend.example/Comment/replyComments", params, HttpRequest.HttpMethod.POST);
        } else {
            //提示
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * Inflates the header shown above the replies and stores its child views in fields. It must
     * run before initView fills the header text and before setListener, since reportRL and likeRl
     * only exist after this call; a second call would point the fields at a new inflation.
     */
    public View getCustomHeaderView(final Context context) {

            View view = View.inflate(context, R.layout.comment_detail_head_layout, null);
            userDuildTimeTxt = (TextView) view.findViewById(R.id.userDuildTimeTxt);
            userCommentNameTxt = (TextView) view.findViewById(R.id.userCommentNameTxt);
            userHeadCommentImg = (RoundCornerImageView) view.findViewById(R.id.userHeadCommentImg);
            reportRL = (RelativeLayout) view.findViewById(R.id.reportRL);
            likeNumTxt = (TextView) view.findViewById(R.id.likeNumTxt);
            contentTxt = (TextView) view.findViewById(R.id.contentTxt);
            likeRl = (RelativeLayout) view.findViewById(R.id.likeRl);
            likeImg = (ImageView) view.findViewById(R.id.likeImg);
            return view;

    }


    /**
     * 处理获取网络数据返回后的操作
     * what : 标记各种不同的接口请求返回的参数
     */
    @Override
    public void handleMsg(Message msg) {

        // The response text travels in the message Bundle under "json"; a missing key gives null,
        // which is passed to JsonUtils as-is.
        Bundle mbundle = msg.getData();
        String json = mbundle.getString("json");

        switch (msg.what) {
            case 1000://获取评论详情 下拉刷新
                // The pull is ended as successful before the status is checked, so a server error
                // still stops the header; only the offline path ends it as failed.
                xRefreshView.stopRefresh(true);
                MDebug.debug(mContext, "评论-下拉刷新--json-" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    try {
                        //清除之前的数据
                        mCommentDetailAdapterArrayList.clear();
                        // The field is replaced by a new list, so an earlier reference, such as
                        // the one given to the adapter at creation, no longer tracks it. setDatas
                        // below passes the replies on.
                        mCommentDetailAdapterArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        if (mCommentDetailAdapterArrayList.size() > 0) {
                            // Item 0 is left out of what reaches the adapter, so the title
                            // counts size minus one; a page of 5 items reads "4条回复". The count
                            // covers only the items returned by this request.
                            titleTxt.setText((mCommentDetailAdapterArrayList.size() - 1) + "条回复");
                            //是否点赞 0：未点赞 1：点赞
                            if (mCommentDetailAdapterArrayList.get(0).getString("isLike").toString().equals("1")) {
                                likeImg.setImageResource(R.mipmap.icon_zan_sel);
                            } else {
                                likeImg.setImageResource(R.mipmap.icon_zan);
                            }
                            // A non-empty page shows the list and hides the retry image; an empty
                            // one does the reverse, and tapping that image starts a new refresh
                            // when online.
                            xRefreshView.setVisibility(View.VISIBLE);
                            networkAnomalyImg.setVisibility(View.GONE);
                            //记录每页最后一个id
                            setLastId(mCommentDetailAdapterArrayList.get(mCommentDetailAdapterArrayList.size() - 1).get("id").toString());
                            MDebug.debug("评论-下拉刷新--每页最后id--" + getLastId());
                        } else {
                            xRefreshView.setVisibility(View.GONE);
                            networkAnomalyImg.setVisibility(View.VISIBLE);
                        }
                        if (mCommentDetailAdapterArrayList.size() > 0) {
                            // The adapter gets the replies only; index 0 of this field stays the
                            // comment itself, which the like and report buttons read.
                            if (mCommentDetailAdapter != null) {
                                mCommentDetailAdapter.setDatas(new ArrayList<JSONObject>(mCommentDetailAdapterArrayList.subList(1, mCommentDetailAdapterArrayList.size())), superclassID);
                            }
                        }

                        //终页标示 0 不是终页 1是终页
                        if (JsonUtils.getJSONObject(json, "data").getString("isfinal").toString().equals("0")) {
                            //还有数据
                            xRefreshView.setLoadComplete(true);
                        } else {
                            //没有数据
                            xRefreshView.setLoadComplete(false);
                        }
                    } catch (Exception e) {
                        // Any exception, such as a missing isLike, id or isfinal field, is only
                        // printed; views already changed above keep their new state.
                        e.printStackTrace();
                    }
                } else {
                    // A status other than 1 leaves the current list and adapter untouched and
                    // shows the server's error text.
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1001:///获取评论详情 上拉加载
                MDebug.debug(mContext, "评论-上拉加载--json-" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    try {
                        // isfinal is mapped to the load-complete flag the same way as in the
                        // refresh branch.
                        if (JsonUtils.getJSONObject(json, "data").getString("isfinal").toString().equals("0")) {
                            //还有数据
                            xRefreshView.setLoadComplete(true);
                        } else {
                            //没有数据
                            xRefreshView.setLoadComplete(false);
                        }
                        //已获取当前页码的数据
                        ArrayList<JSONObject> mPageFreshNewsArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        // An empty page sets the flag to true, replacing whatever the isfinal
                        // check above set.
                        if (mPageFreshNewsArrayList.size() == 0) {
                            //提示到达底部
                            xRefreshView.setLoadComplete(true);
                        }
                        if (mPageFreshNewsArrayList.size() > 0) {
                            //记录每页最后一个id
                            setLastId(mPageFreshNewsArrayList.get(mPageFreshNewsArrayList.size() - 1).get("id").toString());
                            if (mCommentDetailAdapter != null) {

                                // The page goes to the adapter whole, index 0 included, and
                                // mCommentDetailAdapterArrayList is not extended, so item 0 of
                                // that field stays the comment.
                                mCommentDetailAdapter.addMoreData(mPageFreshNewsArrayList, superclassID);
                            }
                        }
                    } catch (JSONException e) {
                        // Only JSONException is caught here, unlike the broader catch in the
                        // refresh branch.
                        e.printStackTrace();
                    }

                } else {
                    //提示加载失败
                    xRefreshView.stopLoadMore(false);
                    MToast.makeLongText(JsonUtils.getError(json));
                }

                break;
            case 1002://评论-点赞
                // Closed before the status check, since praiseComment opened it for every request
                // it sent.
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "评论点赞--" + json);
                MLogger.v("--" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("点赞成功");
                    try {
                        // The count is read from the displayed text and raised locally, so "12"
                        // becomes "13"; isLike on item 0 is then set to "1", so the next tap on
                        // likeRl sends the unlike request.
                        int praiseCount = Integer.parseInt(likeNumTxt.getText().toString());
                        likeNumTxt.setText((praiseCount + 1) + "");
                        mCommentDetailAdapterArrayList.get(0).put("isLike", "1");
                        likeImg.setImageResource(R.mipmap.icon_zan_sel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1003://评论-点赞 取消点赞
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "取消评论点赞--" + json);
                MLogger.v("--" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("取消点赞成功");
                    try {
                        // Mirror of the like branch: "13" becomes "12", and isLike goes back to
                        // "0" so the next tap likes again.
                        int praiseCount = Integer.parseInt(likeNumTxt.getText().toString());
                        likeNumTxt.setText((praiseCount - 1) + "");

                        mCommentDetailAdapterArrayList.get(0).put("isLike", "0");
                        likeImg.setImageResource(R.mipmap.icon_zan);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1004://回复评论
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "回复别人--" + json);
                MLogger.v("--" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("回复成功");
                    // Reloads from cursor 0 so the new reply appears; this also resets lastId, the
                    // title count and the like icon from the server.
                    getActionOrNewsDataRefresh();
                } else {

                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;

        }

    }

    @Override
    public void initData() {

        // First page load; it runs after initView, so the views and superclassID it uses are
        // already set.
        getActionOrNewsDataRefresh();
    }

    @Override
    public void initView() {
        mContext = this;
        Intent mIntent = getIntent();
        // Each extra goes through toString(), so the first missing one throws; the catch then
        // leaves that field and every later one null.
        if (mIntent != null) {
            try {
                superclassID = mIntent.getStringExtra("superclassID").toString();//资讯id
                userDuildTimeStr = mIntent.getStringExtra("userDuildTimeStr").toString();
                userCommentNameStr = mIntent.getStringExtra("userCommentNameStr").toString();
                contentStr = mIntent.getStringExtra("contentStr").toString();
                likeNumStr = mIntent.getStringExtra("likeNumStr").toString();
                userHeadCommentUrlStr = mIntent.getStringExtra("userHeadCommentUrlStr").toString();
                //资讯id
                newId = mIntent.getStringExtra("newID").toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        backRl = (RelativeLayout) findViewById(R.id.backRl);
        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);

        // Pull-up loading is enabled here; onLoadMore in the listener below sends the request for
        // the next page.
        xRefreshView.setPullLoadEnable(true);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        //设置固定大小
        recyclerView.setHasFixedSize(true);
        //创建适配器，并且设置
        mCommentDetailAdapter = new CommentDetailSimpleAdapter(this, mCommentDetailAdapterArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Attaching the header runs getCustomHeaderView, which sets userDuildTimeTxt and the other
        // header fields that the text setup further down uses.
        mCommentDetailAdapter.setHeaderView(getCustomHeaderView(mContext), recyclerView);
        CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(this);
        xRefreshView.setCustomHeaderView(header);
        recyclerView.setAdapter(mCommentDetailAdapter);
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setPinnedTime(200);
        xRefreshView.setMoveForHorizontal(true);
        // The adapter also owns the load-more footer view.
        mCommentDetailAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        //监听事件设置
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Pull-down always restarts from the first page, whatever isPullDown is.
                getActionOrNewsDataRefresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                getActionOrNewsDataLoad();
            }
        });
        networkAnomalyImg = (ImageView) findViewById(R.id.networkAnomalyImg);
        commentInputTxt = (TextView) findViewById(R.id.commentInputTxt);
        titleTxt = (TextView) findViewById(R.id.titleTxt);

        //填充头部评论数据
        userDuildTimeTxt.setText(userDuildTimeStr);
        // A null value from a missing extra leaves the TextView empty.
        userCommentNameTxt.setText(userCommentNameStr);
        contentTxt.setText(contentStr);
        likeNumTxt.setText(likeNumStr);

        // The same drawable serves as placeholder and error image, so a null URL or a failed load
        // shows it; the avatar is center-cropped without a fade.
        Glide.with(mContext)
                .load(userHeadCommentUrlStr)
                .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                .error(R.mipmap.pic_zhanwei_faxianbagua)
                .centerCrop()
                .dontAnimate()
                .into(userHeadCommentImg);
    }
    /**
     * 携带动画回复评论
     *
     * @param view
     */
    public void inputComment(View view) {

        // CommentFun shows the input UI over commentInputTxt; the listener receives the text the
        // user committed.
        CommentFun.inputComment(mContext, commentInputTxt, view, new CommentFun.InputCommentListener() {
            @Override
            public void onCommitComment(String str) {

                // superclassID is sent as both beId and pid, so each reply made here answers the
                // shown comment.
                replyComments(str, superclassID, superclassID);
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.backRl:
                finish();
                break;
            //评论上拉刷新---网络异常
            case R.id.networkAnomalyImg:
                // Offline taps do nothing, and the retry image stays visible.
                if (NetworkUtil.isNetwork(mContext)) {
                    xRefreshView.setVisibility(View.VISIBLE);
                    networkAnomalyImg.setVisibility(View.GONE);
                    //请求资讯网络数据
                    getActionOrNewsDataRefresh();
                }
                break;
            case R.id.commentInputTxt://回复评论
                inputComment(commentInputTxt);
                break;
            case R.id.reportRL://举报
                // Reporting and liking both require a logged-in user; otherwise only a prompt is
                // shown.
                if (UserState.getLoginStatus()) {

                    try {
                        // The list is empty until a refresh returns data; break then leaves the
                        // switch without building the popup.
                        if (mCommentDetailAdapterArrayList.isEmpty()) {
                            break;
                        }
                        // The popup is built from item 0, the comment itself, and anchored to
                        // reportRL.
                        ReportPop reportPop = new ReportPop(mContext,
                                mCommentDetailAdapterArrayList.get(0).getString("id").toString(),
                                mCommentDetailAdapterArrayList.get(0).getString("userId").toString(),
                                mCommentDetailAdapterArrayList.get(0).getString("userName").toString(),
                                mCommentDetailAdapterArrayList.get(0).getString("content").toString());
                        reportPop.initPoputWindow(reportRL);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    MToast.makeShortText("请登录");
                }

                break;
            case R.id.likeRl://赞 点赞、取消点赞
                if (UserState.getLoginStatus()) {

                    try {
                        if (mCommentDetailAdapterArrayList.isEmpty()) {
                            break;
                        }
                        // The request is chosen from the cached isLike on item 0, which the like
                        // and unlike branches of handleMsg keep in step with the server.
                        if (mCommentDetailAdapterArrayList.get(0).getString("isLike").toString().equals("0")) {
                            //点赞（0：未点赞 1：点赞）
                            praiseComment();
                        } else {
                            deletePraiseComment();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    MToast.makeShortText("请登录");
                }

                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must come first, because initData and setListener both use views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        initView();
        initData();
        setListener();
    }

    @Override
    public void setListener() {
        // reportRL and likeRl come from the header inflated during initView, so this must run
        // after it.
        backRl.setOnClickListener(this);
        networkAnomalyImg.setOnClickListener(this);
        reportRL.setOnClickListener(this);
        likeRl.setOnClickListener(this);
        commentInputTxt.setOnClickListener(this);
    }
}
