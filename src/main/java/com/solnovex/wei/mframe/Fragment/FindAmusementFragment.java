/*
 * Shows a searchable list of news articles in a pull-to-refresh RecyclerView and opens an article
 * page when a row is tapped. onCreateView builds the views, starts a refresh and then wires the
 * click listeners. XRefreshView's callbacks post paged POST requests through getDataFragment, and
 * the JSON replies return to handleMsgFragment as code 1000 (refresh) or 1001 (load more). The
 * page field is the only paging state: a successful refresh sets it to 2 and each successful
 * load-more advances it by one. Requests carry no lastId, and a refresh never reads isfinal;
 * instead it reopens load-more after every successful refresh.
 */
package com.solnovex.wei.mframe.Fragment;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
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
import com.solnovex.wei.mframe.activity.NewsWebViewActivity;
import com.solnovex.wei.mframe.adapter.FindAmusementNewsSimpleAdapter;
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

public class FindAmusementFragment extends BaseFragment {

    private Activity mContext;

    private ImageView networkAnomalyImg, nothingImg;

    private RecyclerView recyclerView;

    private XRefreshView xRefreshView;

    /**
     * Rows of the most recent refresh. Each successful refresh replaces this reference with the
     * newly parsed list, and a non-empty list is handed to the adapter.
     */
    private ArrayList<JSONObject> datasArrayList = new ArrayList<>();
    private List<NewsListEntity> mNewsListEntities = new ArrayList<>();

    private FindAmusementNewsSimpleAdapter mAmusementNewsBaseAdapter;

    private NewsListEntity newsListEntity = new NewsListEntity();

    private static final int MSG_INSERT_DB = 8193;

    private static final int MSG_DELETE_DB = 8194;

    private static final int SAVE_COLUMN = 8196;


    private LocalActivityManager mActivityManager;
    private String columnId;

    private String authoId;

    // 目前不处理任何消息
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    /**
     * 实例化本Fragment
     *
     * @return
     */
    public static FindAmusementFragment getInstance() {
        // Creates the fragment with no arguments; all setup happens later in onCreateView.
        FindAmusementFragment sf = new FindAmusementFragment();
        return sf;
    }

    /**
     * 处理GetData的回调信息
     *
     * @param msg
     */
    @Override
    public void handleMsgFragment(Message msg) {

        // The reply body arrives in the message bundle under the key "json".
        String json = msg.getData().getString("json");

        // The codes match those the request methods pass to getDataFragment: 1000 for a refresh,
        // 1001 for a load-more page.
        switch (msg.what) {
            //发现下拉刷新
            case 1000:

                MDebug.debug("八卦-下拉刷新--json-" + json);

                // A status of 1 marks success. Any other status only ends the refresh with
                // failure, and the current list and images stay as they are.
                if (JsonUtils.getStatus(json) == 1) {

                    // Page 1 was just fetched, so the next load-more asks for page 2.
                    page = 2;
                    xRefreshView.stopRefresh(true);
                    // Reopens load-more even if an earlier final page had marked it complete.
                    xRefreshView.setLoadComplete(false);

                    try {
                        // The old list is emptied before the reference is swapped for the newly
                        // parsed rows. A parse failure is caught below after the refresh has
                        // already been stopped.
                        datasArrayList.clear();

                        datasArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");

                        // Unlike the author list, no lastId is tracked, so only the list and the
                        // images change here.
                        if (datasArrayList.size() > 0) {
                            networkAnomalyImg.setVisibility(View.GONE);
                            nothingImg.setVisibility(View.GONE);
                            xRefreshView.setVisibility(View.VISIBLE);

                            if (mAmusementNewsBaseAdapter != null) {
                                MDebug.debug("最新-下拉刷新--mMyDynamicArrayList-", datasArrayList);
                                mAmusementNewsBaseAdapter.setDatas(datasArrayList);
                            }

                        } else {
                            //数据空
                            networkAnomalyImg.setVisibility(View.GONE);
                            // An empty result shows the nothing image in place of the list.
                            nothingImg.setVisibility(View.VISIBLE);
                            xRefreshView.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    xRefreshView.stopRefresh(false);
                }

                break;
            //上拉加载
            case 1001:
                MDebug.debug("八卦-上拉加载--json-:" + json);

                try {
                    // On success the page advances and the rows are appended. On failure the
                    // server's error text is shown and the load stops with failure, leaving page
                    // unchanged so the next load-more retries the same page.
                    if (JsonUtils.getStatus(json) == 1) {

                        // Example: after a refresh page is 2, the reply just handled answered p=2,
                        // and the next load-more asks for p=3.
                        page++;

                        // 获取数据
                        String isFinalStr = JsonUtils.getJSONObject(json, "data").getString("isfinal").toString();

                        // "0" marks the last page, so the footer stops requesting more; any other
                        // value keeps load-more open. A missing data or isfinal field throws into
                        // the catch below.
                        if (isFinalStr.equals("0")) {
                            //加载结束
                            xRefreshView.setLoadComplete(true);
                        } else {
                            xRefreshView.setLoadComplete(false);
                        }

                        ArrayList<JSONObject> LoadMoreDatas = JsonUtils.getJSONArrayListByResult(json, "data", "list");

                        if (mAmusementNewsBaseAdapter != null) {
                            mAmusementNewsBaseAdapter.addMoreData(LoadMoreDatas);
                        }


                    } else {
                        MToast.makeLongText(JsonUtils.getError(json));

                        xRefreshView.stopLoadMore(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView(View rootView) {
        // Must run after mContext is set, because the adapter, header and footer are built with
        // it. It also creates the adapter that setListener uses.
        networkAnomalyImg = (ImageView) rootView.findViewById(R.id.networkAnomalyImg);

        nothingImg = (ImageView) rootView.findViewById(R.id.nothingImg);

        // 初始化下拉刷新的控件
        xRefreshView = (XRefreshView) rootView.findViewById(R.id.xrefreshview);
        //设置上拉加载更多可用
        xRefreshView.setPullLoadEnable(true);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setHasFixedSize(true);

        //设置适配
        mAmusementNewsBaseAdapter = new FindAmusementNewsSimpleAdapter(mContext, datasArrayList);
        //设置布局管理
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));


        //设置刷新头部
        CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(mContext);
        xRefreshView.setCustomHeaderView(header);
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setPinnedTime(200);
        //解决横滑和竖滑的冲突问题
        xRefreshView.setMoveForHorizontal(true);
        recyclerView.setAdapter(mAmusementNewsBaseAdapter);
        //添加一个脚部
        mAmusementNewsBaseAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        // Both callbacks only send requests; the replies are applied in handleMsgFragment.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                getActionOrNewsDataRefresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Passes the current page, which advances only after a successful load-more reply.
                getActionOrNewsDataLoad(page);
            }
        });

    }


    /**
     * 初始化完视图之后再调用监听器
     */
    @Override
    public void setListener() {
        // Uses the image and the adapter created in initView, so it must run after initView.
        // Clicks on the retry image are handled by this fragment's onClick.
        networkAnomalyImg.setOnClickListener(this);

        mAmusementNewsBaseAdapter.setOnItemClickListener(new FindAmusementNewsSimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                try {

                    // 启动文章详情
                    Intent intent = new Intent(mContext, NewsWebViewActivity.class);
                    // Passes the tapped row's "id" as the "ID" extra. A row without id throws
                    // JSONException, which is printed, and no screen opens.
                    intent.putExtra("ID", mAmusementNewsBaseAdapter.getItem(position).get("id").toString());

                    startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.networkAnomalyImg:
                // Tapping the network-error image retries only when a connection is available;
                // otherwise the tap does nothing.
                if (NetworkUtil.isNetwork(mContext)) {
                    xRefreshView.setVisibility(View.VISIBLE);
                    networkAnomalyImg.setVisibility(View.GONE);

                    getActionOrNewsDataRefresh();

                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.amusement_fragment_layout, null);

        StatusBarCompat.compat(getActivity(), 0xFFFF5456);

        // Set before initView, which builds the adapter, header and footer with this activity.
        mContext = getActivity();

        mActivityManager = new LocalActivityManager(mContext, true);

        mActivityManager.dispatchCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when the screen opens, and pans the window instead of
        // resizing it when the keyboard appears.
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        //初始化视图
        initView(contentView);
        //最后初始化监听器

        xRefreshView.startRefresh();

        // setListener only needs the views and adapter created by initView, so it can follow
        // startRefresh here.
        setListener();


        return contentView;
    }

    /**
     * Next page for load-more. It starts at 2 because a refresh always fetches page 1.
     */
    private int page = 2;

    /**
     * 刷新时，获取最新数据
     */
    private void getActionOrNewsDataRefresh() {
        if (NetworkUtil.isNetwork(mContext)) {
            MDebug.debug("-------------------八卦----getActionOrNewsDataRefresh--");

            MDebug.debug("FindFragment", "-FindAmusementFragment--getActionOrNewsDataRefresh---");

            RequestParams params = new RequestParams();

            // A refresh always asks for the first 10 rows, regardless of the page field.
            params.addBodyParameter("p", "1");
            params.addBodyParameter("psize", "10");
            // The search keyword is read from VideoFragment's static keywordStr, so it is shared
            // with whatever sets that field.
            params.addBodyParameter("keyword", VideoFragment.keywordStr);

            getDataFragment(1000, "http://app.sample-host.example/Find/getFindNewsList", params, HttpRequest.HttpMethod.POST);
        } else {
            // Without a connection no request is sent. The refresh is stopped and the
            // network-error image replaces the list so the user can tap it to retry.
            xRefreshView.stopRefresh();
            networkAnomalyImg.setVisibility(View.VISIBLE);
            nothingImg.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
        }
    }

    private void getActionOrNewsDataLoad(int p) {

        if (NetworkUtil.isNetwork(mContext)) {
            MDebug.debug("-------------------八卦----getActionOrNewsDataRefresh--");

            RequestParams params = new RequestParams();

            // Only the page number and size select the rows; no lastId is sent.
            params.addBodyParameter("p", "" + p);
            params.addBodyParameter("psize", "10");
            params.addBodyParameter("keyword", VideoFragment.keywordStr);

            getDataFragment(1001, "http://app.sample-host.example/Find/getFindNewsList", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);

            // Offline, the footer is reset to not-complete and the load stops with failure, so a
            // later load-more can try again.
            xRefreshView.setLoadComplete(false);
            xRefreshView.stopLoadMore(false);
        }
    }

}
