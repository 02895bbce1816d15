/*
 * Shows the user's replies in a RecyclerView inside an XRefreshView that supports pull-down
 * refresh and pull-up load-more. Each request goes through getDataFragment with a code, 1000 for
 * refresh and 1001 for load-more, and its JSON reply is handled by that code in handleMsgFragment.
 * Paging uses lastId as a cursor: refresh always sends "0" and replaces the rows, load-more sends
 * the stored lastId and appends, and both set lastId to the id of the last row received. An empty
 * first page swaps the list for a placeholder image, and tapping it retries when the network is
 * up.
 */
package com.solnovex.wei.mframe.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.adapter.ReplyMeSimpleAdapter;
import com.solnovex.wei.mframe.base.BaseFragment;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.utils.NetworkUtil;
import com.solnovex.wei.mframe.utils.StatusBarCompat;
import com.solnovex.wei.mframe.view.CustomAnimationDrawableHeader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyFragment extends BaseFragment {
    private Activity mContext;


    private ImageView networkAnomalyImg;
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    /**
     * Rows shown by the adapter; replaced, not appended to, on each successful refresh.
     */
    private ArrayList<JSONObject> mDataArrayList = new ArrayList<>();
    private TextView commentInputTxt;
    private ReplyMeSimpleAdapter mAdapter;
    public void setLastId(String lastId) {
        this.lastId = lastId;
    }
    public String getLastId() {
        return lastId;
    }
    /**
     * Paging cursor: id of the last row loaded so far, sent on load-more; it starts at "0", the
     * same value a refresh always sends.
     */
    private String lastId = "0";
    private String newId;
    /**
     * The response body arrives as a string under "json" in the message data, and msg.what is the
     * code the request was sent with.
     */
    @Override
    public void handleMsgFragment(Message msg) {
        Bundle bundle = msg.getData();
        String json = bundle.getString("json");
        switch (msg.what) {
            case 1000:
                xRefreshView.stopRefresh(true);
                MDebug.debug(mContext, "下拉刷新--json-" + json);
                // A status of 1 marks success; any other status shows the server's error text
                // instead.
                if (JsonUtils.getStatus(json) == 1) {
                    try {
                        JSONObject data = JsonUtils.getJSONObject(json, "data");
                        // An isfinal of "0" marks the list as fully loaded, which stops further
                        // load-more; any other value keeps load-more enabled.
                        if(data.getString("isfinal").toString().equals("0")){
                            xRefreshView.setLoadComplete(true);
                        }else{
                            xRefreshView.setLoadComplete(false);
                        }
                        // Refresh replaces the data: the old list object is cleared, then the
                        // field points to the newly parsed list, which is handed to the adapter.
                        mDataArrayList.clear();
                        mDataArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        if (mDataArrayList.size() > 0) {
                            xRefreshView.setVisibility(View.VISIBLE);
                            networkAnomalyImg.setVisibility(View.GONE);
                            // Example: if the last row of a 10-row page has id 57, lastId becomes
                            // "57" and the next load-more sends lastId=57.
                            setLastId(mDataArrayList.get(mDataArrayList.size() - 1).get("id").toString());
                        } else {
                            // An empty page hides the list and shows the placeholder image, whose
                            // click retries the refresh.
                            xRefreshView.setVisibility(View.GONE);
                            networkAnomalyImg.setVisibility(View.VISIBLE);
                        }
                        if (mAdapter != null) {
                            mAdapter.setDatas(mDataArrayList);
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
                        JSONObject data = JsonUtils.getJSONObject(json, "data");
                        if(data.getString("isfinal").toString().equals("0")){
                            xRefreshView.setLoadComplete(true);
                        }else{
                            xRefreshView.setLoadComplete(false);
                        }
                        ArrayList<JSONObject> mDataArrayListTemp = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        // An empty page ends load-more even if isfinal allowed more.
                        if (mDataArrayListTemp.size() == 0) {
                            //数据为空时 设置上拉没有更多内容
                            xRefreshView.setLoadComplete(true);
                        }
                        if (mDataArrayListTemp.size() > 0) {
                            // New rows are appended, and the cursor moves to the last id of this
                            // page.
                            setLastId(mDataArrayListTemp.get(mDataArrayListTemp.size() - 1).get("id").toString());
                            if (mAdapter != null) {
                                mAdapter.addMoreData(mDataArrayListTemp);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a failed status the footer is stopped in the failed state.
                    xRefreshView.stopLoadMore(false);
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            default:
                break;
        }
    }
    public static ReplyFragment newInstance() {
        Bundle args = new Bundle();
        ReplyFragment fragment = new ReplyFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Loads the first page; onCreateView calls this only after the views exist, since the response
     * handler touches them.
     */
    @Override
    public void initData() {
        getActionOrNewsDataRefresh();
    }

    @Override
    public void initView(View mView) {
        networkAnomalyImg = (ImageView) mView.findViewById(R.id.networkAnomalyImg);
        xRefreshView = mView.findViewById(R.id.xrefreshview);
        xRefreshView.setPullLoadEnable(true);
        recyclerView = mView.findViewById(R.id.mRecyclerView);
        recyclerView.setHasFixedSize(true);
        // mContext must already be set, because the adapter, the custom header and the footer are
        // all built with it.
        mAdapter = new ReplyMeSimpleAdapter(mContext,mDataArrayList);
        //加载更多为自定义
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        CustomAnimationDrawableHeader customHeaderView = new CustomAnimationDrawableHeader(mContext);
        xRefreshView.setCustomHeaderView(customHeaderView);
        recyclerView.setAdapter(mAdapter);

        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setPinnedTime(200);//头部时间筛选选中后，悬停时间
        xRefreshView.setMoveForHorizontal(true);
        mAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));

        // Pull-down fetches the first page again; load-more fetches the page after lastId.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                //头部刷新事件
                getActionOrNewsDataRefresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                getActionOrNewsDataLoad();
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is assigned before initView because initView builds the adapter and refresh
        // views with it; initData runs last because its responses update those views.
        View mView = inflater.inflate(R.layout.activity_reply_me, null);
        StatusBarCompat.compat(getActivity(), 0xFFFF5456);
        mContext = getActivity();
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView(mView);
        setListener();
        initData();
        return mView;
    }

    @Override
    public void setListener() {
        networkAnomalyImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry from the placeholder: only with network is the list shown again and a fresh
            // first page requested; otherwise the placeholder stays and a toast is shown.
            case R.id.networkAnomalyImg:
                if (NetworkUtil.isNetwork(mContext)) {
                    xRefreshView.setVisibility(View.VISIBLE);
                    networkAnomalyImg.setVisibility(View.GONE);
                    getActionOrNewsDataRefresh();
                } else {
                    MToast.makeShortText("兄弟还是没网哦");
                }
                break;
            default:
                break;
        }
    }

    /**
     *
     *
     * 下拉刷新
     * 缺省页---（点击重新加载，无网缺省页）
     */
    private void getActionOrNewsDataRefresh() {
        // Always restarts from lastId "0" with a page size of 10, ignoring the stored cursor;
        // without network it ends the pull-down in the failed state.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams requestParams = new RequestParams();
            requestParams.addQueryStringParameter("lastId", "0");
            requestParams.addQueryStringParameter("psize", "10");
            getDataFragment(1000, "http://api.backend.example/User/getMyReply", requestParams,
                    HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
            xRefreshView.stopRefresh(false);
        }
    }

    /**
     * 上拉加载
     * 底部加载
     */

    private void getActionOrNewsDataLoad() {
        // Sends the stored cursor with a page size of 6; without network the footer is stopped as
        // failed but load-more stays enabled so another pull can try again.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams requestParams = new RequestParams();
            requestParams.addQueryStringParameter("lastId", getLastId());
            requestParams.addQueryStringParameter("psize", "6");
            getDataFragment(1001, "http://api.backend.example/User/getMyReply", requestParams,
                    HttpRequest.HttpMethod.GET);
        } else {
            xRefreshView.setLoadComplete(false);
            xRefreshView.stopLoadMore(false);
            MToast.makeShortText("上拉加载---" + mContext.getString(R.string.network_anomaly));
        }
    }

}
