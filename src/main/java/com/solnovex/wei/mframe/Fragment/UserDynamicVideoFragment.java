/*
 * Shows one user's videos in a two-column grid and pages through them with a cursor. onCreateView
 * sets mContext, builds the views and adapter in initView, wires clicks in setListener and then
 * asks for the first page through initData. Requests go out through getDataFragment with code 1000
 * for a refresh and 1001 for a load. The replies come back to handleMsgFragment under the same
 * codes, with the body in the "json" string. lastId holds the id of the last item of the latest
 * non-empty reply and is the cursor each load sends, while a refresh sends "0" to start over.
 */
package com.solnovex.wei.mframe.Fragment;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.activity.OtherUserCenterActivity;
import com.solnovex.wei.mframe.activity.VideoWebViewActivity;
import com.solnovex.wei.mframe.adapter.UserDynamicVideoSimpleAdapter;
import com.solnovex.wei.mframe.base.BaseFragment;
import com.solnovex.wei.mframe.bean.NewsListEntity;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.utils.NetworkUtil;
import com.solnovex.wei.mframe.utils.StatusBarCompat;
import com.solnovex.wei.mframe.view.CustomAnimationDrawableHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户
 */
public class UserDynamicVideoFragment extends BaseFragment{

    /**
     * Host activity, taken in onCreateView before initView runs, because the network checks,
     * adapter, layout manager, header and footer all need it.
     */
    private Activity mContext;
    private LocalActivityManager mActivityManager;
    private RecyclerView recyclerView;
    private ImageView networkAnomalyImg;//网络异常图片
    private XRefreshView xRefreshView;
    /**
     * List handed to the adapter in initView. Each successful refresh points this field at a newly
     * parsed list, so the adapter only sees later data through setDatas.
     */
    private ArrayList<JSONObject> datasArrayList = new ArrayList<>();
    private UserDynamicVideoSimpleAdapter mVideoBaseAdapter;
    private List<NewsListEntity> mNewsListEntities = new ArrayList<>();
    private NewsListEntity newsListEntity = new NewsListEntity();
    /**
     * Paging cursor: the id of the last item received. It starts at "0", the same value a refresh
     * sends, so a load made before any reply sends the same parameters as a refresh.
     */
    private String lastId ="0";
    /**
     * 下拉刷新
     */
    private void getActionOrNewsDataRefresh(){
        // With no network nothing is sent, and stopRefresh(false) ends the pull as failed.
        if(NetworkUtil.isNetwork(mContext)){
            RequestParams params = new RequestParams();
            // userId is read from a static field of OtherUserCenterActivity when the request is
            // built, so it must be set before this fragment asks for data.
            params.addQueryStringParameter("id", OtherUserCenterActivity.userId);
            params.addQueryStringParameter("psize", "10");
            // Always asks for the first page. Only the replies in handleMsgFragment
            // change the cursor.
            params.addQueryStringParameter("lastId","0");
            getDataFragment(1000, "http://api.example/User/getAuthorVideo", params, HttpRequest.HttpMethod.GET);
        }else{
            MToast.makeShortText(R.string.network_anomaly);
            xRefreshView.stopRefresh(false);
        }
    }
    /**
     * 上拉加载
     */
    private void getActionOrNewsDataLoad() {
        if(NetworkUtil.isNetwork(mContext)){
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("id", OtherUserCenterActivity.userId);
            params.addQueryStringParameter("psize", "10");
            // Sends the cursor left by the last non-empty reply. For example, if the previous page
            // ended with an item whose id is "57", this sends lastId=57.
            params.addQueryStringParameter("lastId",getLastId());
            getDataFragment(1001, "http://api.example/User/getAuthorVideo", params, HttpRequest.HttpMethod.GET);
        }else{
            MToast.makeShortText(R.string.network_anomaly);
            // The pending load is ended as failed, and setLoadComplete(false) is sent with it so
            // the list is not marked as finished.
            xRefreshView.setLoadComplete(false);
            xRefreshView.stopLoadMore(false);
        }

    }


    /**
     * Takes no arguments; the user whose videos are listed comes from
     * OtherUserCenterActivity.userId, not from a Bundle.
     */
    public static UserDynamicVideoFragment getInstance() {
        UserDynamicVideoFragment sf = new UserDynamicVideoFragment();
        return sf;
    }

    public String getLastId() {
        return lastId;
    }

    /**
     * Handles the replies to both requests. msg.what matches the code given to getDataFragment,
     * and the response body is the "json" string in the message data.
     */
    @Override
    public void handleMsgFragment(Message msg) {
        String json = msg.getData().getString("json");
        switch (msg.what) {
            case 1000://下拉刷新
                MDebug.debug("用户视频-下拉刷新--json-:",json);
                // Status 1 counts as success. Any other status shows the server's error text and
                // ends the refresh as failed.
                if(JsonUtils.getStatus(json)==1){
                    // The refresh is ended as successful before parsing, so if the parse below
                    // throws, the header still closes and the grid keeps its old rows.
                    xRefreshView.stopRefresh(true);
                    try {
                        JSONObject jsonObject= JsonUtils.getJSONObject(json, "data");
                        String isfinalStr = jsonObject.getString("isfinal").toString();
                        // An isfinal of "0" calls setLoadComplete(true), and any other value calls
                        // setLoadComplete(false). If the "isfinal" key is absent, getString throws
                        // and the rest of this branch is skipped.
                        if(isfinalStr.equals("0")){
                            xRefreshView.setLoadComplete(true);
                        }else{
                            xRefreshView.setLoadComplete(false);
                        }
                        // The clear acts on the old list object, and the next line points the
                        // field at a newly parsed list.
                        datasArrayList.clear();
                        datasArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        // An empty first page hides the grid and shows the network-anomaly image,
                        // which also serves as the retry button in onClick. In that case lastId
                        // keeps its previous value.
                        if(datasArrayList.size()>0){
                            xRefreshView.setVisibility(View.VISIBLE);
                            networkAnomalyImg.setVisibility(View.GONE);
                            // The cursor becomes the id of the last row. For example, rows with
                            // ids 90, 88 and 85 leave lastId at "85".
                            String  id = datasArrayList.get(datasArrayList.size()-1).get("id").toString();
                            setLastId(id);
                        }else{
                            xRefreshView.setVisibility(View.GONE);
                            networkAnomalyImg.setVisibility(View.VISIBLE);
                        }
                        if(mVideoBaseAdapter!=null){
                            MDebug.debug("最新-下拉刷新--mMyDynamicArrayList-", datasArrayList);
                            mVideoBaseAdapter.setDatas(datasArrayList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    MToast.makeLongText(JsonUtils.getError(json));
                    xRefreshView.stopRefresh(false);
                }
                break;
            case 1001://上拉加载
                MDebug.debug("用户视频-上拉加载--json-:",json);
                try {
                    // A failed load shows the error and ends the load as failed. lastId stays the
                    // same, so the next load repeats the same cursor.
                    if(JsonUtils.getStatus(json)==1){
                        JSONObject jsonObject= JsonUtils.getJSONObject(json, "data");
                        String isfinalStr = jsonObject.getString("isfinal").toString();
                        if(isfinalStr.equals("0")){
                            xRefreshView.setLoadComplete(true);
                        }else{
                            xRefreshView.setLoadComplete(false);
                        }
                        ArrayList<JSONObject> arrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        // An empty page leaves lastId unchanged, but the empty list is still
                        // passed to addMoreData.
                        if(arrayList.size()>0){
                            String  id = arrayList.get(arrayList.size()-1).get("id").toString();
                            setLastId(id);
                        }
                        if(mVideoBaseAdapter!=null){
                            mVideoBaseAdapter.addMoreData(arrayList);
                        }
                    }else{
                        MToast.makeLongText(JsonUtils.getError(json));
                        xRefreshView.stopLoadMore(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
        }
    }


    @Override
    public void initData() {
        // initData runs from onCreateView after initView, so xRefreshView already exists on the
        // no-network path.
        if (NetworkUtil.isNetwork(mContext)) {
            getActionOrNewsDataRefresh();
        } else {
            xRefreshView.stopRefresh();
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void initView(View view) {
        networkAnomalyImg = (ImageView) view.findViewById(R.id.networkAnomalyImg);//网络异常图片
        xRefreshView = (XRefreshView) view.findViewById(R.id.xrefreshview);
        xRefreshView.setPullLoadEnable(true);
        recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        recyclerView.setHasFixedSize(true);
        // The adapter is built around the current datasArrayList, and refresh replies later hand
        // it new lists through setDatas.
        mVideoBaseAdapter = new UserDynamicVideoSimpleAdapter(mContext, datasArrayList);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(layoutManager);
        CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(mContext);
        xRefreshView.setCustomHeaderView(header);
        // With auto load-more on, onLoadMore can fire when the grid reaches its end, without a
        // pull.
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setPinnedTime(200);
        xRefreshView.setMoveForHorizontal(true);
        recyclerView.setAdapter(mVideoBaseAdapter);
        mVideoBaseAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        // Pull-down sends the refresh request, which resets the cursor, and load-more sends the
        // cursor request. Both replies land in handleMsgFragment.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.networkAnomalyImg:
                // The image appears after an empty reply and works as a retry target. With a
                // network, the grid is shown again before the refresh is sent.
                if (NetworkUtil.isNetwork(mContext)) {
                    xRefreshView.setVisibility(View.VISIBLE);
                    networkAnomalyImg.setVisibility(View.GONE);
                    getActionOrNewsDataRefresh();
                } else {
                    xRefreshView.stopRefresh();
                    MToast.makeShortText("兄弟还是没网哦");
                }

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so no layout params from the container are applied to the
        // root view.
        View  view = inflater.inflate(R.layout.user_dynamic_video_fragment_layout,null);
        StatusBarCompat.compat(getActivity(), 0xffff5456);
        mContext = this.getActivity();
        mActivityManager = new LocalActivityManager(mContext, true);
        mActivityManager.dispatchCreate(savedInstanceState);
        mContext.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Order matters: initView creates networkAnomalyImg and the adapter that setListener
        // attaches to, and initData needs the xRefreshView that initView finds.
        initView(view);
        setListener();
        initData();
        return view;
    }


    /**
     * handleMsgFragment calls this after each non-empty reply, with the id of that reply's last
     * row.
     */
    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    @Override
    public void setListener() {
        networkAnomalyImg.setOnClickListener(this);

        // Opens the video page with the clicked item's "id". If the item has no such key, the
        // JSONException is printed and no page opens.
        mVideoBaseAdapter.setOnItemClickListener(new UserDynamicVideoSimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                try {

                    Intent intent = new Intent(mContext, VideoWebViewActivity.class);
                    intent.putExtra("ID", mVideoBaseAdapter.getItem(postion).get("id").toString());
                    startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
