/*
 * Shows a vertical list of video search results, loaded with the keyword held in the static
 * keywordStr and paged by page number. A broadcast with action "packageName.search_action" stores
 * a new keyword and starts a refresh on the view. The receiver is registered on the host activity
 * in initView and removed in onDestroy. A refresh requests page 1 with code 1000 and load-more
 * requests the current page with code 1001, both as POSTs through getDataFragment, and
 * handleMsgFragment applies each reply by its code. The page counter moves only on successful
 * replies, and tapping a row opens VideoWebViewActivity for that row's id.
 */
package com.solnovex.wei.mframe.Fragment;

import android.app.Activity;
import android.app.LocalActivityManager;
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

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.activity.VideoWebViewActivity;
import com.solnovex.wei.mframe.adapter.VideoSimpleAdapter;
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

public class VideoFragment extends BaseFragment{
    private Activity mContext;
    private LocalActivityManager mActivityManager;
    private ImageView networkAnomalyImg;//网络异常图片
    /**
     * Shown in place of the list when a refresh returns no items.
     */
    private ImageView nothingImg;//没有任何内容
    private RecyclerView recyclerView;
    private ArrayList<JSONObject> datasArrayList = new ArrayList<>();
    private VideoSimpleAdapter mVideoBaseAdapter;
    private List<NewsListEntity> mNewsListEntities = new ArrayList<>();
    private NewsListEntity newsListEntity = new NewsListEntity();
    /**
     * Next page to load. Page 1 comes from a refresh, so after one the counter is 2, and each
     * successful load adds one: 2, then 3, then 4.
     */
    private int page = 2;
    private XRefreshView xRefreshView;
    /**
     * Static, so the keyword is shared by every VideoFragment and outlives any one instance. Both
     * requests send it as "keyword".
     */
    public static String keywordStr;
    private String columnId,authoId;
    /**
     * Non-null exactly while registered; registerMReceiver and onDestroy both rely on this.
     */
    private MReceiver mReceiver;

    public class MReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the search action is handled. The keyword is stored before the refresh starts,
            // so the request built by the refresh already carries it.
            if (intent.getAction().equals("packageName.search_action")) {
                keywordStr = intent.getStringExtra("packageNamekeyword");
                MDebug.debug(mContext,"搜索--keywordStr--"+keywordStr);
                // Starts a refresh on the view, whose onRefresh listener from initView sends page
                // 1 for the new keyword.
                xRefreshView.startRefresh();

            }
        }
    }
    private void registerMReceiver(){
        // Returns early once registered, so calling initView again does not register the receiver
        // a second time.
        if (mReceiver != null) {
            return;
        }
        mReceiver = new MReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("packageName.search_action");
        // Registered on the Activity from the first initView and kept until onDestroy, so a search
        // reaches the page while its view is gone. mContext must already be set.
        mContext.registerReceiver(mReceiver, intentFilter);
    }



    private void getActionOrNewsDataRefresh(){
        if(NetworkUtil.isNetwork(mContext)){
            MDebug.debug("FindFragment", "-VideoFragment--getActionOrNewsDataRefresh---");
            RequestParams params = new RequestParams();
            // A refresh always asks for page 1 whatever the page field holds. page is reset only
            // when the reply succeeds.
            params.addBodyParameter("p", "1");
            params.addBodyParameter("psize", "10");
            params.addBodyParameter("keyword", keywordStr);
            getDataFragment(1000, "http://api.example/Find/getFindVideoList", params, HttpRequest.HttpMethod.POST);
        }else{
            // With no network, the refresh ends and the list is replaced by the network-anomaly
            // image, and tapping that image retries in onClick.
            xRefreshView.stopRefresh();
            networkAnomalyImg.setVisibility(View.VISIBLE);
            nothingImg.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
        }
    }

    private void getActionOrNewsDataLoad(int page) {
        if(NetworkUtil.isNetwork(mContext)){
            MDebug.debug("-------------------首页关注----getActionOrNewsDataRefresh--");
            RequestParams params = new RequestParams();
            // Sends the page passed in, which is the page field at the moment onLoadMore fires.
            params.addBodyParameter("p",""+page);
            params.addBodyParameter("psize", "10");
            params.addBodyParameter("keyword",keywordStr);
            getDataFragment(1001, "http://api.example/Find/getFindVideoList", params, HttpRequest.HttpMethod.POST);
        }else{
            MToast.makeShortText(R.string.network_anomaly);
            // The pending load is ended as failed, and setLoadComplete(false) is sent with it.
            // page is not touched, so the next load asks for the same page.
            xRefreshView.setLoadComplete(false);
            xRefreshView.stopLoadMore(false);
        }

    }


    /**
     * Takes no arguments; what the list shows depends only on keywordStr.
     */
    public static VideoFragment getInstance() {
        VideoFragment sf = new VideoFragment();
        return sf;
    }

    /**
     * Handles the replies to both requests. msg.what matches the code given to getDataFragment,
     * and the body is the "json" string in the message data.
     */
    @Override
    public void handleMsgFragment(Message msg) {

        String json = msg.getData().getString("json");
        switch (msg.what) {
            case 1000://下拉刷新
                MDebug.debug(mContext,"最新-下拉刷新--json-" + json);
                // Any status other than 1 only ends the refresh as failed; unlike a failed load,
                // no toast is shown.
                if(JsonUtils.getStatus(json)==1){
                    xRefreshView.stopRefresh(true);
                    // Page 1 has just arrived, so the next load asks for page 2.
                    page=2;
                    try {
                        JSONObject jsonObject= JsonUtils.getJSONObject(json, "data");
                        String isfinalStr = jsonObject.getString("isfinal").toString();
                        // An isfinal of "0" calls setLoadComplete(true), and any other value calls
                        // setLoadComplete(false). A missing key makes getString throw, which skips
                        // the list update below.
                        if(isfinalStr.equals("0")){
                            xRefreshView.setLoadComplete(true);
                        }else{
                            xRefreshView.setLoadComplete(false);
                        }
                        // The clear acts on the old list object, and the next line replaces the
                        // field with the parsed list.
                        datasArrayList.clear();
                        datasArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        // Only a non-empty reply reaches the adapter. An empty one shows
                        // nothingImg and hides the list, while the adapter keeps its previous
                        // rows.
                        if(datasArrayList.size()>0){
                            networkAnomalyImg.setVisibility(View.GONE);
                            nothingImg.setVisibility(View.GONE);
                            xRefreshView.setVisibility(View.VISIBLE);
                            if(mVideoBaseAdapter!=null){
                                MDebug.debug("最新-下拉刷新--mMyDynamicArrayList-", datasArrayList);
                                mVideoBaseAdapter.setDatas(datasArrayList);
                            }
                        }else{
                            networkAnomalyImg.setVisibility(View.GONE);
                            nothingImg.setVisibility(View.VISIBLE);
                            xRefreshView.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    xRefreshView.stopRefresh(false);
                }
                break;
            case 1001://上拉加载
                MDebug.debug(mContext,"最新-上拉加载--json-:" + json);
                try {
                    if(JsonUtils.getStatus(json)==1){
                        // The counter advances before parsing. For example, a successful reply to
                        // p=3 sets page to 4 even if reading "isfinal" below throws, so the next
                        // load asks for page 4.
                        page++;
                        JSONObject jsonObject= JsonUtils.getJSONObject(json, "data");
                        String isfinalStr = jsonObject.getString("isfinal").toString();
                        if(isfinalStr.equals("0")){
                            xRefreshView.setLoadComplete(true);
                        }else{
                            xRefreshView.setLoadComplete(false);
                        }
                        // New rows are appended to the adapter. Unlike a refresh, an empty page is
                        // passed through as well.
                        ArrayList<JSONObject> arrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        if(mVideoBaseAdapter!=null){
                            mVideoBaseAdapter.addMoreData(arrayList);
                        }
                    }else{
                        // A failed load shows the server's error and leaves page as it was, so the
                        // next load retries the same page.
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
        // onCreateView does not call initData itself. The refresh listener, the search broadcast
        // and the retry tap each call getActionOrNewsDataRefresh directly.
        if (NetworkUtil.isNetwork(mContext)) {
            MDebug.debug("-------------------首页关注--initData----");
            getActionOrNewsDataRefresh();
        } else {
            xRefreshView.stopRefresh();
            MToast.makeShortText(R.string.network_anomaly);
        }
    }



    @Override
    public void initView(View view) {
        registerMReceiver();
        networkAnomalyImg = (ImageView) view.findViewById(R.id.networkAnomalyImg);//网络异常图片
        xRefreshView = (XRefreshView) view.findViewById(R.id.xrefreshview);
        nothingImg = (ImageView) view.findViewById(R.id.nothingImg);

        xRefreshView.setPullLoadEnable(true);
        recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        recyclerView.setHasFixedSize(true);
        // The adapter wraps the current datasArrayList, and later refreshes hand it new lists
        // through setDatas.
        mVideoBaseAdapter = new VideoSimpleAdapter(mContext, datasArrayList);
        // One row per item in a vertical list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(mContext);
        xRefreshView.setCustomHeaderView(header);
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setPinnedTime(200);
        xRefreshView.setMoveForHorizontal(true);

        recyclerView.setAdapter(mVideoBaseAdapter);
        mVideoBaseAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        // Pull-down always reloads page 1, and load-more sends the page field. For example, right
        // after a refresh it sends p=2.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                getActionOrNewsDataRefresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                getActionOrNewsDataLoad(page);
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // With no network, the tap does nothing. With a network, it shows the list and
            // reloads.
            case R.id.networkAnomalyImg:
                if (NetworkUtil.isNetwork(mContext)) {
                    xRefreshView.setVisibility(View.VISIBLE);
                    networkAnomalyImg.setVisibility(View.GONE);
                    getActionOrNewsDataRefresh();

                }

                break;
        }
    }

    private static final int MSG_INSERT_DB = 0x2001;
    private static final int MSG_DELETE_DB = 0x2002;
    private static final int SAVE_COLUMN = 0x2004;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflated with a null parent, so no layout params from the container are applied to the
        // root view.
        View  view = inflater.inflate(R.layout.video_fragment_layout,null);
        StatusBarCompat.compat(getActivity(), 0xffff5456);
        mContext = this.getActivity();
        mActivityManager = new LocalActivityManager(mContext, true);
        mActivityManager.dispatchCreate(savedInstanceState);
        mContext.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // initView must run before setListener, because setListener attaches to networkAnomalyImg
        // and the adapter that initView creates.
        initView(view);
        setListener();
        return view;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the activity it was registered on and clears the field, so
        // registerMReceiver would register again if called later.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {



            }

        }
    };



    @Override
    public void setListener() {
        networkAnomalyImg.setOnClickListener(this);
        // Opens the video page with the clicked row's "id". If the row has no such key, the
        // JSONException is printed and no page opens.
        mVideoBaseAdapter.setOnItemClickListener(new VideoSimpleAdapter.OnItemClickListener() {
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
