/*
 * A search results page that shows one matched author, one matched channel and a paged list of
 * mixed items for a keyword. The keyword arrives by broadcast, and the receiver starts a pull-down
 * refresh. Each request goes out through getDataFragment with a numeric code (1000 refresh, 1001
 * load more, 1002 to 1005 follow and unfollow), and handleMsgFragment switches on the same codes
 * to update the header, the list, the footer and the follow buttons. The page counter, the header
 * view fields and the follow-button labels are state shared between the request methods, the reply
 * handler and onClick.
 */
package com.solnovex.wei.mframe.Fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.activity.ColumnDetailsActivity;
import com.solnovex.wei.mframe.activity.MWebViewActivity;
import com.solnovex.wei.mframe.activity.NewsWebViewActivity;
import com.solnovex.wei.mframe.activity.OtherUserCenterActivity;
import com.solnovex.wei.mframe.activity.VideoWebViewActivity;
import com.solnovex.wei.mframe.adapter.SynthesizeSimpleAdapter;
import com.solnovex.wei.mframe.base.BaseFragment;
import com.solnovex.wei.mframe.bean.NewsListEntity;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.popup.LoadingDialog;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.utils.NetworkUtil;
import com.solnovex.wei.mframe.utils.StatusBarCompat;
import com.solnovex.wei.mframe.view.CustomAnimationDrawableHeader;
import com.solnovex.wei.mframe.view.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the BaseFragment hooks: onCreateView calls initView and then setListener, and network
 * replies come back through handleMsgFragment.
 */
public class SynthesizeFragment extends BaseFragment {
    private RoundCornerImageView userHeadImg;
    private TextView userNameTxt, introduceTxt;
    private RelativeLayout authorAttentionRl, channelAttentionRl, authorRl, channelRl;
    private RoundCornerImageView channelImg;
    private TextView channelNameTxt, channelIntroduceTxt;
    /**
     * The adapter starts out holding this empty list, but a successful refresh replaces the field
     * with a new list. That is why the refresh reply passes the new list to the adapter with
     * setDatas instead of relying on the shared reference.
     */
    private ArrayList<JSONObject> datasArrayList = new ArrayList<JSONObject>();
    private List<NewsListEntity> mNewsListEntities = new ArrayList<NewsListEntity>();
    private XRefreshView xRefreshView;
    private ImageView networkAnomalyImg, nothingImg, authorImg, columnAttentionImg;
    private TextView authorAttentionStateTxt, columnAttentionStateTxt;
    private RecyclerView recyclerView;
    /**
     * Set from getActivity() in onCreateView before initView runs, so every request, toast and
     * receiver call below needs onCreateView to have happened first.
     */
    private Activity mContext;
    private NewsListEntity newsListEntity = new NewsListEntity();
    private SynthesizeSimpleAdapter mSynthesizeBaseAdapter;
    private static final int MSG_INSERT_DB = 0x2001;
    private static final int MSG_DELETE_DB = 0x2002;
    private static final int SAVE_COLUMN = 0x2004;
    /**
     * keywordStr stays null until the first search broadcast. columnId and authoId are filled only
     * by a refresh that returns at least one item, and both are sent as "ID" extras and as the
     * follow target.
     */
    private String keywordStr, columnId, authoId;

    private Handler mHandler = new Handler( ) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };
    private String firstId = "0";

    private String firstType = "0";

    private String firstCreateTime = "0";
    /**
     * onCreateView sets this to true after the views are built, and each refresh request sets it
     * back to false. So the first onSupportVisible after view creation does not reload, but once
     * any refresh has run, every later return to visible starts a new one.
     */
    private boolean isNew = false;
    private MReceiver mReceiver;
    /**
     * The next page to request on load more. Page 1 always comes from refresh, so this starts at
     * 2, goes back to 2 on each successful refresh, and goes up only after a successful load. For
     * example: refresh gets p=1 and page becomes 2; load sends p=2 and succeeds, so page becomes
     * 3; if the next load fails, page stays 3 and the retry asks for p=3 again.
     */
    private int page = 2;

    /**
     * 关注--用户
     */
    private void addAttentionAuthor(String befollowedId) {
        // The loading dialog opened here is closed only in the 1002 branch of handleMsgFragment.
        // When offline, only a toast is shown and the button label stays as it is.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "别人ID----" + befollowedId);
            params.addBodyParameter("befollowed", befollowedId);
            // Type "1" marks an author target and "2" a channel target. Both use the same add and
            // delete endpoints, and the request code tells the reply handler which button to
            // update.
            params.addBodyParameter("type", "1");
            getDataFragment(1002, "http://api.sample.example/UserFans/addUserFans", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 取消关注--用户
     */
    private void delAttentionAuthor(String befollowedId) {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "别人ID----" + befollowedId);
            params.addBodyParameter("befollowed", befollowedId);
            params.addBodyParameter("type", "1");
            // Code 1003 routes the reply to the branch that turns the author button back to "关注"
            // on success.
            getDataFragment(1003, "http://api.sample.example/UserFans/delUserFans", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 关注--频道
     */
    private void addAttentionChannel(String befollowedId) {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "别人ID----" + befollowedId);
            params.addBodyParameter("befollowed", befollowedId);
            params.addBodyParameter("type", "2");
            // Code 1004 updates the channel button rather than the author one, even though the
            // endpoint matches the author follow request.
            getDataFragment(1004, "http://api.sample.example/UserFans/addUserFans", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 取消关注--频道
     */
    private void delAttentionChannel(String befollowedId) {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "别人ID----" + befollowedId);
            params.addBodyParameter("befollowed", befollowedId);
            params.addBodyParameter("type", "2");
            // Code 1005 closes the dialog and restores the channel button to "关注" on success.
            getDataFragment(1005, "http://api.sample.example/UserFans/delUserFans", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * Requests the given page of the current keyword. The reply under code 1001 appends rows, and
     * page is advanced only there, so calling this twice before a reply sends the same page twice.
     */
    private void getActionOrNewsDataLoad(int pageNum) {
        if (NetworkUtil.isNetwork(mContext)) {
            MDebug.debug("-------------------首页关注----getActionOrNewsDataRefresh--");
            RequestParams params = new RequestParams();
            params.addBodyParameter("p", "" + pageNum);
            // The page size is 10 for both refresh and load, so page n covers items 10*(n-1)+1
            // through 10*n.
            params.addBodyParameter("psize", "10");
            params.addBodyParameter("keyword", keywordStr);
            getDataFragment(1001, "http://api.sample.example/Find/getFindComprehList", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
            // When offline, the footer is stopped in a failed state while further loads stay
            // allowed, so scrolling to the end can try again.
            xRefreshView.setLoadComplete(false);
            xRefreshView.stopLoadMore(false);
        }
    }

    /**
     * 综合搜索---下拉刷新第一页
     */
    private void getActionOrNewsDataRefresh() {
        // Cleared before the network check, so even an offline refresh attempt enables the
        // auto-refresh in onSupportVisible.
        isNew = false;
        if (NetworkUtil.isNetwork(mContext)) {
            MDebug.debug("FindFragment", "-SynthesizeFragment--getActionOrNewsDataRefresh---");
            RequestParams params = new RequestParams();
            // A refresh always asks for page 1, and handleMsgFragment resets page to 2 when it
            // succeeds.
            params.addBodyParameter("p", "1");
            params.addBodyParameter("psize", "10");
            params.addBodyParameter("keyword", keywordStr);
            getDataFragment(1000, "http://api.sample.example/Find/getFindComprehList", params, HttpRequest.HttpMethod.POST);
        } else {
            // When offline, the spinner is stopped and the whole list is replaced by the network
            // error image. Tapping that image later runs this method again.
            xRefreshView.stopRefresh();
            networkAnomalyImg.setVisibility(View.VISIBLE);
            nothingImg.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the fragment with an empty arguments Bundle. Nothing in this class reads those
     * arguments.
     */
    public static SynthesizeFragment getInstance( ) {
        Bundle bundle = new Bundle( );
        SynthesizeFragment fragment = new SynthesizeFragment( );
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 广播接收者
     */
    private void registerMReceiver( ) {
        // Guards against registering twice if initView runs again on the same instance.
        if (mReceiver != null) {
            return;
        }
        // The receiver is registered once, on the hosting activity, and kept until onDestroy, so a
        // search reaches the page while its view is gone. The activity context is needed before
        // initView runs.
        mReceiver = new MReceiver( );
        IntentFilter filter = new IntentFilter( );
        filter.addAction("packageName.search_action");
        mContext.registerReceiver(mReceiver, filter);
    }

    /**
     * 添加头部
     */
    public View getCustomHeaderView(Context context) {
        // Inflates the header layout and stores its views in fields. These fields are what
        // handleMsgFragment fills and what setListener attaches clicks to, so this must run before
        // setListener.
        View view = View.inflate(context, R.layout.view_synthesize_header, null);
        userHeadImg = (RoundCornerImageView) view.findViewById(R.id.userHeadImg);
        userNameTxt = (TextView) view.findViewById(R.id.userNameTxt);
        introduceTxt = (TextView) view.findViewById(R.id.introduceTxt);
        authorAttentionRl = (RelativeLayout) view.findViewById(R.id.authorAttentionRl);
        channelImg = (RoundCornerImageView) view.findViewById(R.id.channelImg);
        channelNameTxt = (TextView) view.findViewById(R.id.channelNameTxt);
        channelIntroduceTxt = (TextView) view.findViewById(R.id.channelIntroduceTxt);
        channelAttentionRl = (RelativeLayout) view.findViewById(R.id.channelAttentionRl);
        authorRl = (RelativeLayout) view.findViewById(R.id.authorRl);
        channelRl = (RelativeLayout) view.findViewById(R.id.channelRl);
        authorImg = (ImageView) view.findViewById(R.id.authorImg);
        columnAttentionImg = (ImageView) view.findViewById(R.id.columnAttentionImg);
        authorAttentionStateTxt = (TextView) view.findViewById(R.id.authorAttentionStateTxt);
        columnAttentionStateTxt = (TextView) view.findViewById(R.id.columnAttentionStateTxt);
        return view;
    }

    public String getFirstCreateTime( ) {
        return firstCreateTime;
    }

    public String getFirstId( ) {
        return firstId;
    }

    public String getFirstType( ) {
        return firstType;
    }

    @Override
    public void handleMsgFragment(Message msg) {
        // Every reply carries its response body in the message data under "json". msg.what is the
        // request code passed to getDataFragment.
        String json = msg.getData( ).getString("json");
        switch (msg.what) {
            case 1000:
                MDebug.debug("综合-下拉刷新--json-:", json);
                // A status other than 1 only stops the spinner as failed, and the current list and
                // header stay as they were.
                if (JsonUtils.getStatus(json) == 1) {
                    xRefreshView.stopRefresh(true);
                    // The spinner is stopped and the page is reset before the try block, so a body
                    // missing keys still ends the refresh.
                    page = 2;
                    try {
                        // When data.isfinal equals "0", the footer is marked load complete. Any
                        // other value keeps loading more enabled. A missing key throws here and
                        // skips everything below in the try, including the broadcast and the list
                        // update.
                        if (JsonUtils.getJSONObject(json, "data").getString("isfinal").toString( ).equals("0")) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            xRefreshView.setLoadComplete(false);
                        }
                        // Sends the video, news and author totals to other listeners as strings,
                        // read from data.videoCount, data.newsCount and data.authorCount.
                        Intent intent = new Intent("packageName.get_search_data");
                        intent.putExtra("packageNamevideoCount", JsonUtils.getJSONObject(json, "data").getString("videoCount").toString( ));
                        intent.putExtra("packageNamenewsCount", JsonUtils.getJSONObject(json, "data").getString("newsCount").toString( ));
                        intent.putExtra("packageNameauthorCount", JsonUtils.getJSONObject(json, "data").getString("authorCount").toString( ));
                        mContext.sendBroadcast(intent);
                        datasArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        // The header is filled only when the list has at least one row. With an
                        // empty list, the empty image is shown instead and the old authoId,
                        // columnId and header contents remain.
                        if (datasArrayList.size( ) > 0) {
                            networkAnomalyImg.setVisibility(View.GONE);
                            nothingImg.setVisibility(View.GONE);
                            xRefreshView.setVisibility(View.VISIBLE);
                            // data.author and data.column must both be present. A missing object
                            // or key throws JSONException, which is caught below, and everything
                            // after the failing step is skipped, including the adapter update.
                            JSONObject authorJson = JsonUtils.getJSONObject(json, "data", "author");
                            authoId = authorJson.getString("userId").toString( );
                            Glide.with(mContext).load(authorJson.getString("img"))// 加载图片
                                    .placeholder(R.mipmap.icon_touxiang_moren)// 占位符
                                    .error(R.mipmap.icon_touxiang_moren).centerCrop().dontAnimate().into(userHeadImg);
                            userNameTxt.setText(authorJson.getString("nickname").toString( ));
                            introduceTxt.setText(authorJson.getString("sign").toString( ));
                            JSONObject columnJson = JsonUtils.getJSONObject(json, "data", "column");
                            columnId = columnJson.getString("id").toString( );
                            Glide.with(mContext).load(columnJson.getString("logoPath"))// 加载图片
                                    .placeholder(R.mipmap.icon_touxiang_moren)// 占位符
                                    .error(R.mipmap.icon_touxiang_moren).centerCrop().dontAnimate().into(channelImg);
                            channelNameTxt.setText(columnJson.getString("name").toString( ));
                            channelIntroduceTxt.setText(columnJson.getString("des").toString( ));
                            //是否关注
                            if (JsonUtils.getJSONObject(json, "data").getString("isfollowAuthor").toString( ).equals("1")) {
                                authorImg.setVisibility(View.GONE);
                                authorAttentionStateTxt.setText("已关注");
                                authorAttentionRl.setBackgroundResource(R.drawable.bt_gray_bg_5);
                            } else {
                                authorImg.setVisibility(View.VISIBLE);
                                authorAttentionStateTxt.setText("关注");
                                authorAttentionRl.setBackgroundResource(R.drawable.bt_red_bg);
                            }
                            if (JsonUtils.getJSONObject(json, "data").getString("isfollowColumn").toString( ).equals("1")) {
                                columnAttentionImg.setVisibility(View.GONE);
                                columnAttentionStateTxt.setText("已关注");
                                channelAttentionRl.setBackgroundResource(R.drawable.bt_gray_bg_5);
                            } else {
                                columnAttentionImg.setVisibility(View.VISIBLE);
                                columnAttentionStateTxt.setText("关注");
                                channelAttentionRl.setBackgroundResource(R.drawable.bt_red_bg);
                            }
                            // The adapter is created in initView, so it is null only if a reply
                            // arrives before the view exists.
                            if (mSynthesizeBaseAdapter != null) {
                                MDebug.debug("最新-下拉刷新--mMyDynamicArrayList-", datasArrayList);
                                mSynthesizeBaseAdapter.setDatas(datasArrayList);
                            }
                        } else {
                            networkAnomalyImg.setVisibility(View.GONE);
                            nothingImg.setVisibility(View.VISIBLE);
                            xRefreshView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace( );
                    }
                } else {
                    xRefreshView.stopRefresh(false);
                }
                break;
            case 1001:
                MDebug.debug("综合-上拉加载--json-:", json);
                try {
                    if (JsonUtils.getStatus(json) == 1) {
                        // The same isfinal rule as in refresh applies. This check runs before
                        // page++, so a missing isfinal key leaves both page and the list
                        // unchanged.
                        if (JsonUtils.getJSONObject(json, "data").getString("isfinal").toString( ).equals("0")) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            xRefreshView.setLoadComplete(false);
                        }
                        // Incremented only on status 1, so the next load asks for the following
                        // page.
                        page++;
                        ArrayList<JSONObject> jsonArrayListByResult = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        if (mSynthesizeBaseAdapter != null) {
                            mSynthesizeBaseAdapter.addMoreData(jsonArrayListByResult);
                        }
                    } else {
                        // On failure, the server error is shown and the footer is stopped as
                        // failed, while page keeps its value for a retry.
                        MToast.makeLongText(JsonUtils.getError(json));
                        xRefreshView.stopLoadMore(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace( );
                }
                break;
            case 1002:
                LoadingDialog.closeLoading( );
                // On success, the author button changes to the gray "已关注" state.
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeShortText("关注成功");
                    authorImg.setVisibility(View.GONE);
                    authorAttentionStateTxt.setText("已关注");
                    authorAttentionRl.setBackgroundResource(R.drawable.bt_gray_bg_5);
                } else {
                    authorImg.setVisibility(View.VISIBLE);
                    authorAttentionStateTxt.setText("关注");
                    authorAttentionRl.setBackgroundResource(R.drawable.bt_red_bg);
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1003:
                LoadingDialog.closeLoading( );
                MDebug.debug(mContext, "取消关注---:" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("取消关注成功");
                    authorImg.setVisibility(View.VISIBLE);
                    authorAttentionStateTxt.setText("关注");
                    authorAttentionRl.setBackgroundResource(R.drawable.bt_red_bg);
                } else {
                    authorImg.setVisibility(View.GONE);
                    authorAttentionStateTxt.setText("已关注");
                    authorAttentionRl.setBackgroundResource(R.drawable.bt_gray_bg_5);
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1004:
                LoadingDialog.closeLoading( );
                // This is the channel counterpart of 1002 and sets the channel button's image,
                // label and background together.
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeShortText("关注成功");
                    columnAttentionImg.setVisibility(View.GONE);
                    columnAttentionStateTxt.setText("已关注");
                    channelAttentionRl.setBackgroundResource(R.drawable.bt_gray_bg_5);
                } else {
                    columnAttentionImg.setVisibility(View.VISIBLE);
                    columnAttentionStateTxt.setText("关注");
                    channelAttentionRl.setBackgroundResource(R.drawable.bt_red_bg);
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1005:
                LoadingDialog.closeLoading( );
                MDebug.debug(mContext, "取消关注---:" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("取消关注成功");
                    columnAttentionImg.setVisibility(View.VISIBLE);
                    columnAttentionStateTxt.setText("关注");
                    channelAttentionRl.setBackgroundResource(R.drawable.bt_red_bg);
                } else {
                    columnAttentionImg.setVisibility(View.GONE);
                    columnAttentionStateTxt.setText("已关注");
                    channelAttentionRl.setBackgroundResource(R.drawable.bt_gray_bg_5);
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
        }
    }

    @Override
    public void initData( ) {
    }

    /**
     * 布局初始化
     */
    @Override
    public void initView(View view) {
        // Registered before any view lookup. It uses mContext, which onCreateView has already set.
        registerMReceiver( );
        networkAnomalyImg = (ImageView) view.findViewById(R.id.networkAnomalyImg);
        nothingImg = (ImageView) view.findViewById(R.id.nothingImg);
        xRefreshView = (XRefreshView) view.findViewById(R.id.xrefreshview);
        recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        xRefreshView.setPullLoadEnable(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter receives the current list reference. Later refreshes replace it through
        // setDatas and loads add to it through addMoreData.
        mSynthesizeBaseAdapter = new SynthesizeSimpleAdapter(mContext, datasArrayList);
        // The header built here becomes the first adapter row, so list positions handed to the
        // item click listener are adapter positions.
        mSynthesizeBaseAdapter.setHeaderView(getCustomHeaderView(mContext), recyclerView);
        recyclerView.setHasFixedSize(true);
        CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(mContext);
        xRefreshView.setCustomHeaderView(header);
        // Together with setPullLoadEnable, reaching the end of the list calls onLoadMore without a
        // manual pull.
        xRefreshView.setAutoLoadMore(true);
        //设置刷新完成以后，headerview固定的时间
        xRefreshView.setPinnedTime(200);
        xRefreshView.setMoveForHorizontal(true);
        recyclerView.setAdapter(mSynthesizeBaseAdapter);
        mSynthesizeBaseAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        // Pull-down and startRefresh both end in onRefresh, which always fetches page 1. Load more
        // always sends the current value of page.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener( ) {
            @Override
            public void onRefresh(boolean isPullDown) {
                getActionOrNewsDataRefresh( );
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                getActionOrNewsDataLoad(page);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId( )) {
            case R.id.networkAnomalyImg:        //-- 网络异常
                // Does nothing while still offline. Once the network is back, the list is shown
                // again and a refresh is started.
                if (NetworkUtil.isNetwork(mContext)) {
                    xRefreshView.setVisibility(View.VISIBLE);
                    networkAnomalyImg.setVisibility(View.GONE);
                    getActionOrNewsDataRefresh( );
                }
                break;
            case R.id.authorRl:     //-- 用户
                Intent intent = new Intent(mContext, OtherUserCenterActivity.class);
                // authoId is null until a refresh with results has filled the header, and in that
                // case a null "ID" extra is sent.
                intent.putExtra("ID", authoId);
                startActivity(intent);
                break;
            case R.id.authorAttentionRl:     //-- 用户--关注
                if (UserState.getLoginStatus( )) {
                    // Follow taps are ignored until a refresh has set the author id.
                    if (authoId == null) {
                        break;
                    }
                    // The current label decides the action: "关注" sends a follow request, and any
                    // other text sends an unfollow. The label strings therefore must match those
                    // set in handleMsgFragment exactly.
                    if (authorAttentionStateTxt.getText( ).toString( ).equals("关注")) {
                        addAttentionAuthor(authoId);
                    } else {
                        delAttentionAuthor(authoId);
                    }
                } else {
                    MToast.makeShortText("请登录");
                }
                break;
            case R.id.channelRl:     //-- 频道
                Intent intent2 = new Intent(mContext, ColumnDetailsActivity.class);
                intent2.putExtra("ID", columnId);
                startActivity(intent2);
                break;
            case R.id.channelAttentionRl:     //-- 频道--关注
                if (UserState.getLoginStatus( )) {
                    // A channel follow needs a columnId from an earlier refresh. Without one, the
                    // tap does nothing.
                    if (columnId == null) {
                        break;
                    }
                    if (columnAttentionStateTxt.getText( ).toString( ).equals("关注")) {
                        addAttentionChannel(columnId);
                    } else {
                        delAttentionChannel(columnId);
                    }
                } else {
                    MToast.makeShortText("请登录");
                }
                break;
        }
    }

    /**
     * 加载当前Fragment，加载当前布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so the container's layout params are not applied
        // to its root.
        View view = inflater.inflate(R.layout.synthesize_fragment_layout, null);
        StatusBarCompat.compat(getActivity( ), 0xFFFF5456);
        // Must come before initView, because registerMReceiver and the adapter both use mContext.
        mContext = getActivity( );
        // Keeps the soft keyboard hidden on entry and pans the window instead of resizing it when
        // the keyboard opens.
        mContext.getWindow( ).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // initView must run before setListener, because setListener uses the header views and the
        // adapter that initView creates.
        initView(view);
        setListener( );
        isNew = true;
        return view;
    }

    @Override
    public void onDestroy( ) {
        // Unregistered from the same activity it was registered on. The field is cleared so that a
        // later registerMReceiver call registers again.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroy( );
    }

    @Override
    public void onSupportInvisible( ) {
        super.onSupportInvisible( );
        MDebug.debug("SynthesizeFragment", "---onSupportInvisible---");
    }

    @Override
    public void onSupportVisible( ) {
        super.onSupportVisible( );
        //当前Fragment是Visible状态
        if (!isNew) {
            MDebug.debug("SynthesizeFragment", "---更新---");
            xRefreshView.startRefresh( );
        }
        MDebug.debug("SynthesizeFragment", "---onSupportVisible---");
    }

    /**
     * firstCreateTime, firstId and firstType start as "0" and are only read and written through
     * these accessors. Nothing else in the class uses them.
     */
    public void setFirstCreateTime(String firstCreateTime) {
        this.firstCreateTime = firstCreateTime;
    }

    public void setFirstId(String firstId) {
        this.firstId = firstId;
    }

    public void setFirstType(String firstType) {
        this.firstType = firstType;
    }

    @Override
    public void setListener( ) {
        networkAnomalyImg.setOnClickListener(this);
        authorAttentionRl.setOnClickListener(this);
        channelAttentionRl.setOnClickListener(this);
        authorRl.setOnClickListener(this);
        channelRl.setOnClickListener(this);
        // Rows are opened according to their category_id: "1" for news, "2" for video, and "3" for
        // a web page with its "url". Any other value does nothing.
        mSynthesizeBaseAdapter.setOnItemClickListener(new SynthesizeSimpleAdapter.OnItemClickListener( ) {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = null;
                try {
                    // getItem(position) is looked up again for each check. A missing category_id,
                    // url or id throws JSONException, and the tap is ignored.
                    if (mSynthesizeBaseAdapter.getItem(position).get("category_id").equals("1")) {
                        intent = new Intent(mContext, NewsWebViewActivity.class);
                    }
                    if (mSynthesizeBaseAdapter.getItem(position).get("category_id").equals("2")) {
                        intent = new Intent(mContext, VideoWebViewActivity.class);
                    }
                    if (mSynthesizeBaseAdapter.getItem(position).get("category_id").equals("3")) {
                        intent = new Intent(mContext, MWebViewActivity.class);
                        intent.putExtra("URL", mSynthesizeBaseAdapter.getItem(position).get("url").toString( ));
                    }
                    // Returns without opening anything for a category outside "1" to "3".
                    if (intent == null) {
                        return;
                    }
                    // Every opened screen receives the row's id as "ID", including the web page,
                    // which also gets "URL".
                    intent.putExtra("ID", mSynthesizeBaseAdapter.getItem(position).get("id").toString( ));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace( );
                }
            }
        });
    }

    public class MReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered only for this action, and the check repeats the filter.
            if (intent.getAction( ).equals("packageName.search_action")) {
                keywordStr = intent.getStringExtra("packageNamekeyword");
                MDebug.debug(mContext, "搜索--keywordStr--" + keywordStr);
                // Sets a static flag on another fragment before refreshing. This class never reads
                // it.
                FindFragment.isShowHint = true;
                // Starts the refresh that sends the new keyword. The response later goes to
                // handleMsgFragment under code 1000. xRefreshView must already exist, which holds
                // because the receiver is registered inside initView.
                xRefreshView.startRefresh( );
            }
        }
    }
}
