/*
 * Shows the logged-in user's followed-content feed in a pull-to-refresh list, switching among the
 * list, not-logged-in, network-error and empty panels. On creation it fills the adapter from the
 * local table at offset 0, then asks the server for newer items, using the id, type and createTime
 * of the newest stored item in UserState as the cursor. Server answers come back through
 * handleMsgFragment, where the newest entry becomes the next cursor, the whole batch is queued for
 * a database write through the handler and at most 10 entries are prepended. Reaching the list end
 * pages through the local table in steps of 10, and a login broadcast re-shows and refreshes the
 * list.
 */
package com.solnovex.wei.mframe.Fragment;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.example.mylogger.MLogger;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.activity.ColumnDetailsActivity;
import com.solnovex.wei.mframe.activity.LoginActivity;
import com.solnovex.wei.mframe.activity.NewsWebViewActivity;
import com.solnovex.wei.mframe.activity.VideoWebViewActivity;
import com.solnovex.wei.mframe.adapter.MyAttentionSimpleAdapter;
import com.solnovex.wei.mframe.base.BaseFragment;
import com.solnovex.wei.mframe.bean.MyAttentionEntity;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.service.TableService;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.utils.NetworkUtil;
import com.solnovex.wei.mframe.utils.StatusBarCompat;
import com.solnovex.wei.mframe.view.CustomAnimationDrawableHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;


/*
 * 首页关注界面
 */
public class AttentionFragment extends BaseFragment {
    /**
     * Handler message codes: MSG_INSERT_DB saves the current list to the database, and
     * ONLOADMORE_ACTION, declared further down, reads the next local page.
     */
    private static final int MSG_INSERT_DB = 0x2001;
    private static final int MSG_DELETE_DB = 0x2002;
    private Context mContext;
    private MReceiver mReceiver;
    private ImageView networkAnomalyImg;//网络异常
    private ImageView nothingImg;//暂无数据
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    // 关注列表数据
    private ArrayList<JSONObject> mMyDynamicArrayList = new ArrayList<JSONObject>();
    private RelativeLayout notLoginRl;//未登录
    private Button loginBtn;
    private MyAttentionSimpleAdapter myAttentionSimpleAdapter;
    /**
     * Scratch entity overwritten on each row conversion in getCache and in the load-more branch;
     * it carries nothing between calls.
     */
    private MyAttentionEntity myAttentionEntity = new MyAttentionEntity();
    private static final int SAVE_COLUMN = 0x2004;
    /**
     * First window read from the local table by getCache; it stays null until getCache runs, and
     * handleMsgFragment checks it before showing the empty image.
     */
    List<MyAttentionEntity> mDatas;
    ArrayList<JSONObject> mJSONObjectArrayList = new ArrayList<>();
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that built
     * the fragment, and posted work runs after the current callback returns.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INSERT_DB:// 保存关注数据到本地数据库
                    // Saves whatever list the field points to when the message is handled;
                    // handleMsgFragment posts this right after replacing the field with the server
                    // batch, so the whole batch is stored, not only the 10 rows shown.
                    UserState.insertMyAttentionAData(mMyDynamicArrayList);
                    break;
                case ONLOADMORE_ACTION:
                    // This local list shadows the field, so a loaded page is appended to the
                    // adapter without changing the list that MSG_INSERT_DB saves.
                    ArrayList<JSONObject> mMyDynamicArrayList = new ArrayList<JSONObject>();
                    // page was already raised by 10 in onLoadMore, so the first load-more reads
                    // offset 10 and the second offset 20, after getCache's window at 0.
                    List<MyAttentionEntity> mNewsListEntities = TableService.queryMyAttention(page);
                    MLogger.v("\u4ece\u6570\u636e\u67e5\u8be2\u7684\u6570\u636emNewsListEntities---" + mNewsListEntities);
                    if (mNewsListEntities != null && mNewsListEntities.size() > 0) {
                        // A non-empty page keeps load-more enabled; an empty page takes the else
                        // branch and marks the list complete.
                        xRefreshView.setLoadComplete(false);
                        for (int i = 0; i < mNewsListEntities.size(); i++) {
                            myAttentionEntity = mNewsListEntities.get(i);
                            JSONObject originalArticleObj = new JSONObject();
                            try {
                                originalArticleObj.put("type", myAttentionEntity.getType());
                                originalArticleObj.put("id", myAttentionEntity.getId());
                                originalArticleObj.put("createTime", myAttentionEntity.getCreateTime());
                                originalArticleObj.put("title", myAttentionEntity.getTitle());
                                originalArticleObj.put("thumb", myAttentionEntity.getThumb());
                                originalArticleObj.put("objectType", myAttentionEntity.getObjectType());
                                originalArticleObj.put("des", myAttentionEntity.getDes());
                                originalArticleObj.put("number", myAttentionEntity.getNumber());
                                originalArticleObj.put("viewCount", myAttentionEntity.getViewCount());
                                originalArticleObj.put("userId", myAttentionEntity.getUserId());
                                originalArticleObj.put("nickname", myAttentionEntity.getNickname());
                                originalArticleObj.put("img", myAttentionEntity.getImg());
                            } catch (JSONException e) {
                                // On a put failure the footer is stopped early, but the partly
                                // filled object is still added to the page below.
                                xRefreshView.stopLoadMore(true);
                                e.printStackTrace();
                            }
                            mMyDynamicArrayList.add(originalArticleObj);
                        }
                        MLogger.v("\u4ece\u6570\u636e\u67e5\u8be2\u7684\u6570\u636e--mMyDynamicArrayList-" + mMyDynamicArrayList);
                        myAttentionSimpleAdapter.addMoreData(mMyDynamicArrayList);
                    } else {
                        xRefreshView.setLoadComplete(true);
                    }
                    // Runs whether or not rows were found, so the footer never stays in its
                    // loading state.
                    xRefreshView.stopLoadMore(true);
                    break;
            }
        }
    };

    private static final int ONLOADMORE_ACTION = 0x2005;

    //最新数据的第一条数据id
    private String firstId = "0";
    //最新数据的第一条数据type
    private String firstType = "0";
    //最新数据的第一条数据CreateTime
    private String firstCreateTime = "0";

    /**
     * Set to true at the end of onCreateView; onSupportVisible only fetches from the server while
     * it is false, and nothing in this class sets it back to false.
     */
    private  boolean isNew = false;
    // 本地缓存分页偏移量
    private int page = 0;

    /**
     * These accessors only read and write the fields above; the refresh request takes its cursor
     * from UserState instead.
     */
    public String getFirstCreateTime() {
        return firstCreateTime;
    }

    public String getFirstId() {
        return firstId;
    }

    public String getFirstType() {
        return firstType;
    }

    public void setFirstCreateTime(String firstCreateTime) {
        this.firstCreateTime = firstCreateTime;
    }

    public void setFirstId(String firstId) {
        this.firstId = firstId;
    }

    public void setFirstType(String firstType) {
        this.firstType = firstType;
    }

    /**
     * @return the instance of my-attention fragment
     */
    public static AttentionFragment newInstance() {
        // The bundle stays empty, and this class never reads its arguments.
        Bundle args = new Bundle();
        AttentionFragment fragment = new AttentionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent view, so the layout_* attributes on the XML root are not
        // applied.
        View view = inflater.inflate(R.layout.attention_fragment_layout, null);
        StatusBarCompat.compat(getActivity(), 0xFFFF5456);
        MDebug.debug("-------------------\u9996\u9875\u5173\u6ce8--onCreateView----");
        // Order matters: initView creates the views and the adapter that setListener and initData
        // then use.
        initView(view);
        setListener();
        initData();
        isNew=true;
        return view;
    }

    @Override
    public void initData() {
        // A new receiver is registered on each initData call; onDestroyView is where it gets
        // unregistered.
        registerMReceiver();
        if (UserState.getLoginStatus()) {
            xRefreshView.setVisibility(View.VISIBLE);
            networkAnomalyImg.setVisibility(View.GONE);
            notLoginRl.setVisibility(View.GONE);
            nothingImg.setVisibility(View.GONE);
            //从本地数据库查询数据
            getCache();
            // Cached rows appear first and the server refresh then runs on top of them; offline,
            // the refresh indicator is closed as failed and only the cache is shown.
            if (NetworkUtil.isNetwork(mContext)) {
                xRefreshView.startRefresh();
            } else {
                MToast.makeShortText(R.string.network_anomaly);
                xRefreshView.stopRefresh(false);
            }
        } else {
            notLoginRl.setVisibility(View.VISIBLE);
            networkAnomalyImg.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
            nothingImg.setVisibility(View.GONE);
        }
    }

    /*
     * 获取数据
     */
    private  void getCache(){
        // Starts again from offset 0, so later load-more calls continue after the first window.
        page = 0;
        // Reads the first window of the local table, starting at offset 0.
        mDatas =TableService.queryMyAttention(page);
        // Offline with nothing cached leaves nothing to show, so the network-error image replaces
        // the list.
        if (!NetworkUtil.isNetwork(mContext)  && mDatas.size() == 0){
            notLoginRl.setVisibility(View.GONE);
            networkAnomalyImg.setVisibility(View.VISIBLE);
            xRefreshView.setVisibility(View.GONE);
            nothingImg.setVisibility(View.GONE);
        }
        // Emptied even when the table has no rows, so repeated getCache calls do not pile up
        // duplicate rows.
        mMyDynamicArrayList.clear();
        MLogger.v("\u5173\u6ce8-\u4ece\u6570\u636e\u67e5\u8be2\u7684\u6570\u636emNewsListEntities---" + mDatas);
        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                myAttentionEntity = mDatas.get(i);
                // Each entity becomes a JSONObject with the same twelve keys that the adapter and
                // the item-click handler read, such as type, objectType and id.
                JSONObject originalArticleObj = new JSONObject();
                try {
                    originalArticleObj.put("id", myAttentionEntity.getId());
                    originalArticleObj.put("type", myAttentionEntity.getType());
                    originalArticleObj.put("createTime", myAttentionEntity.getCreateTime());
                    originalArticleObj.put("title", myAttentionEntity.getTitle());
                    originalArticleObj.put("thumb", myAttentionEntity.getThumb());
                    originalArticleObj.put("objectType", myAttentionEntity.getObjectType());
                    originalArticleObj.put("des", myAttentionEntity.getDes());
                    originalArticleObj.put("number", myAttentionEntity.getNumber());
                    originalArticleObj.put("viewCount", myAttentionEntity.getViewCount());
                    originalArticleObj.put("userId", myAttentionEntity.getUserId());
                    originalArticleObj.put("nickname", myAttentionEntity.getNickname());
                    originalArticleObj.put("img", myAttentionEntity.getImg());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mMyDynamicArrayList.add(originalArticleObj);
            }
            MLogger.v("\u4ece\u6570\u636e\u67e5\u8be2\u7684\u6570\u636e--mMyDynamicArrayList-" + mMyDynamicArrayList);
            myAttentionSimpleAdapter.setDatas(mMyDynamicArrayList);
            // Re-enables load-more after a fresh first window, since an earlier empty page may
            // have marked the list complete.
            xRefreshView.setLoadComplete(false);
        }
    }

    @Override
    public void initView(View v) {
        // The activity is kept as the context for every later view, network and broadcast call in
        // this class.
        mContext = getActivity();
        notLoginRl = (RelativeLayout) v
                .findViewById(R.id.notLoginRl);
        loginBtn = (Button) v.findViewById(R.id.loginBtn);
        networkAnomalyImg = (ImageView) v
                .findViewById(R.id.networkAnomalyImg);
        nothingImg = (ImageView) v
                .findViewById(R.id.nothingImg);
        xRefreshView = (XRefreshView) v.findViewById(R.id.xrefreshview);
        recyclerView = (RecyclerView) v
                .findViewById(R.id.mRecyclerView);
        // Pull-up loading is switched on, and with auto load-more set below, onLoadMore fires when
        // the end of the list is reached.
        xRefreshView.setPullLoadEnable(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        myAttentionSimpleAdapter = new MyAttentionSimpleAdapter(mContext, mMyDynamicArrayList);
        recyclerView.setHasFixedSize(true);
        CustomAnimationDrawableHeader customHeaderView = new CustomAnimationDrawableHeader(mContext);
        xRefreshView.setCustomHeaderView(customHeaderView);
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setPinnedTime(200);
        xRefreshView.setMoveForHorizontal(true);
        recyclerView.setAdapter(myAttentionSimpleAdapter);
        // Footer view the adapter shows while a load-more is in progress.
        myAttentionSimpleAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Each pull-down goes to the server request, whose answer arrives in
                // handleMsgFragment under code 1000.
                getActionOrNewsDataRefresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Raised before the message is posted so the handler reads the new offset;
                // getCache sets it back to 0.
                page += 10;
                mHandler.sendEmptyMessage(ONLOADMORE_ACTION);
            }
        });
    }

    /*
     *从服务器获取刷新数据
     */
    private void getActionOrNewsDataRefresh() {
        // Offline, no request is sent and the refresh indicator is closed as failed.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams requestParams = new RequestParams();
            // The stored id, type and createTime of the newest item act as the cursor for newer
            // items; handleMsgFragment writes them back after each successful answer.
            requestParams.addBodyParameter("id",UserState.getMyAttentionFirstId());
            requestParams.addBodyParameter("type", UserState.getMyAttentionFirstType());
            requestParams.addBodyParameter("createTime",UserState.getMyAttentionFirstCreateTime());
            // Code 1000 tags the response so that handleMsgFragment takes its newest-data branch.
            getDataFragment(1000,
                    "http://news-api.example/UserFans/followHome",
                    requestParams, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
            xRefreshView.stopRefresh(false);
        }
    }

    private void getActionOrNewsDataLoad() {
    }

    @Override
    public void setListener() {
        networkAnomalyImg.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        // Routes by type and objectType: types 1, 2 and 4 open the news page for objectType 1 or
        // the video page for objectType 2, type 3 opens column details, and any other combination
        // leaves intent null so nothing opens.
        myAttentionSimpleAdapter.setOnItemClickListener(new MyAttentionSimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    Intent intent = null;
                    if (myAttentionSimpleAdapter.getItem(position).getString("type").toString().equals("1")) {
                        if (myAttentionSimpleAdapter.getItem(position).getString("objectType").toString().equals("1")) {
                            intent = new Intent(mContext, NewsWebViewActivity.class);
                        }
                        if (myAttentionSimpleAdapter.getItem(position).getString("objectType").toString().equals("2")) {
                            intent = new Intent(mContext, VideoWebViewActivity.class);
                        }
                    }
                    if (myAttentionSimpleAdapter.getItem(position).getString("type").toString().equals("2")) {
                        if (myAttentionSimpleAdapter.getItem(position).getString("objectType").toString().equals("1")) {
                            intent = new Intent(mContext, NewsWebViewActivity.class);
                        }
                        if (myAttentionSimpleAdapter.getItem(position).getString("objectType").toString().equals("2")) {
                            intent = new Intent(mContext, VideoWebViewActivity.class);
                        }
                    }
                    if (myAttentionSimpleAdapter.getItem(position).getString("type").toString().equals("3")) {
                        try {
                            // Column details receives name, des, logoPath and sort, taken from the
                            // item's title, des, thumb and viewCount keys.
                            intent = new Intent(mContext, ColumnDetailsActivity.class);
                            MDebug.debug(mContext, "\u680f\u76eeid==" + myAttentionSimpleAdapter.getItem(position).get("id").toString());
                            intent.putExtra("name", myAttentionSimpleAdapter.getItem(position).get("title").toString());
                            intent.putExtra("des", myAttentionSimpleAdapter.getItem(position).get("des").toString());
                            intent.putExtra("logoPath", myAttentionSimpleAdapter.getItem(position).get("thumb").toString());
                            intent.putExtra("sort", myAttentionSimpleAdapter.getItem(position).get("viewCount").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (myAttentionSimpleAdapter.getItem(position).getString("type").toString().equals("4")) {
                        if (myAttentionSimpleAdapter.getItem(position).getString("objectType").toString().equals("1")) {
                            intent = new Intent(mContext, NewsWebViewActivity.class);
                        }
                        if (myAttentionSimpleAdapter.getItem(position).getString("objectType").toString().equals("2")) {
                            intent = new Intent(mContext, VideoWebViewActivity.class);
                        }
                    }
                    if (intent == null) {
                        return;
                    }
                    // Each opened screen receives the item's id under the extra key ID.
                    intent.putExtra("ID", myAttentionSimpleAdapter.getItem(position).get("id").toString());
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
            case R.id.networkAnomalyImg://网络异常
                // Retry from the network-error image: online, it shows the list and refreshes from
                // the server; offline, it shows a toast and re-reads the cache, which brings the
                // error image back if the cache is empty.
                if (NetworkUtil.isNetwork(mContext)) {
                    xRefreshView.setVisibility(View.VISIBLE);
                    notLoginRl.setVisibility(View.GONE);
                    networkAnomalyImg.setVisibility(View.GONE);
                    xRefreshView.startRefresh();
                } else {
                    xRefreshView.stopRefresh();
                    MToast.makeShortText("\u5144\u5f1f\u8fd8\u662f\u6ca1\u7f51\u54e6");
                    getCache();
                }
                break;
            case R.id.loginBtn://去登录
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
            default:
                break;

        }
    }

    @Override
    public void handleMsgFragment(Message msg) {
        int status;
        // Each response carries its body under the json key of the message bundle.
        String jsonString = msg.getData().getString("json");// 获取返回来的json
        switch (msg.what) {
            case 1000://最新
                MDebug.debug(mContext,"\u5173\u6ce8--\u6700\u65b0-\u4e0b\u62c9\u5237\u65b0--json-" + jsonString);
                status = JsonUtils.getStatus(jsonString);// 获得json操作是否成功
                // Status 1 means success; any other status shows the server's error text and
                // closes the refresh as failed.
                if (status == 1) {
                    xRefreshView.stopRefresh(true);
                    try {
                        // Replaces the field with the server's data.list; the adapter only sees
                        // these rows through the addNewData call below.
                        mMyDynamicArrayList = JsonUtils.getJSONArrayListByResult(jsonString, "data", "list");
                        // After reversing, index 0 holds the server's last entry, and that entry
                        // is saved as the next cursor.
                        Collections.reverse(mMyDynamicArrayList);
                        if (mMyDynamicArrayList.size() > 0) {
                            UserState.setMyAttentionFirstId(mMyDynamicArrayList.get(0).get("id").toString());
                            UserState.setMyAttentionFirstType(mMyDynamicArrayList.get(0).get("type").toString());
                            UserState.setMyAttentionFirstCreateTime(mMyDynamicArrayList.get(0).get("createTime").toString());
                            MDebug.debug("\u6700\u65b0id----" + mMyDynamicArrayList.get(0).get("id").toString());
                            xRefreshView.setVisibility(View.VISIBLE);
                            networkAnomalyImg.setVisibility(View.GONE);
                            // Broadcasts the unread count taken from data.count to other screens.
                            Intent intent = new Intent("packageName.attention_unread_action");
                            intent.putExtra("action", JsonUtils.getJSONObject(jsonString, "data").getString("count"));
                            mContext.sendBroadcast(intent);
                            if (myAttentionSimpleAdapter != null) {
                                // Posted instead of run directly, so the database write of the
                                // whole batch happens after this method returns.
                                mHandler.sendEmptyMessage(MSG_INSERT_DB);
                                MDebug.debug("\u6700\u65b0-\u4e0b\u62c9\u5237\u65b0--mMyDynamicArrayList-", mMyDynamicArrayList);
                                ArrayList<JSONObject> refreshData = new ArrayList<JSONObject>();
                                // 最多取前10条新数据
                                for (int i = 0; i < 10 && i < mMyDynamicArrayList.size(); i++){
                                    // For example, with 15 new items, indices 0 to 9 are shown at
                                    // the top and 10 to 14 only reach the database.
                                    refreshData.add(mMyDynamicArrayList.get(i));
                                }
                                myAttentionSimpleAdapter.addNewData(refreshData);
                            }
                        } else {
                            // An empty server result shows the empty-state image only when the
                            // cache from getCache was also empty or never loaded.
                            if(mDatas == null || mDatas.size() == 0){
                                notLoginRl.setVisibility(View.GONE);
                                networkAnomalyImg.setVisibility(View.GONE);
                                xRefreshView.setVisibility(View.GONE);
                                nothingImg.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(jsonString));
                    xRefreshView.stopRefresh(false);
                }
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if(!isNew){
            MDebug.debug("AttentionFragment", "---\u66f4\u65b0---");
            // Only a logged-in user triggers a server refresh; otherwise the current panel stays
            // as it is.
            if (UserState.getLoginStatus()) {
                getActionOrNewsDataRefresh();
            }
        }

        MDebug.debug("AttentionFragment", "---onSupportVisible---");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        MDebug.debug("AttentionFragment", "---onSupportInvisible---");
    }

    @Override
    public void onDestroyView() {
        // Nulling the field makes a later onDestroyView skip the unregister unless initData has
        // registered a new receiver.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroyView();
    }

    private void registerMReceiver() {
        // Listens only for the user-info change action; the login check itself happens in
        // onReceive.
        mReceiver = new MReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("packageName.userinfo_change_action");
        mContext.registerReceiver(mReceiver, filter);
    }

    public class MReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("action");
            if (intent.getAction().equals("packageName.userinfo_change_action")) {
                MDebug.debug("\u7528\u6237\u767b\u5f55\u6210\u529f\u540e\u5237\u65b0\u5173\u6ce8\u4fe1\u606f");
                // Only the login-success sub-action carried in the extra is handled; any other
                // user-info change is ignored.
                if (action.equals("packageName.login_successfully_action")) {
                    // Login status is read again so the panel matches the state stored when the
                    // broadcast arrives.
                    if (UserState.getLoginStatus()) {
                        xRefreshView.setVisibility(View.VISIBLE);
                        networkAnomalyImg.setVisibility(View.GONE);
                        notLoginRl.setVisibility(View.GONE);
                        nothingImg.setVisibility(View.GONE);
                        xRefreshView.startRefresh();
                    } else {
                        notLoginRl.setVisibility(View.VISIBLE);
                        networkAnomalyImg.setVisibility(View.GONE);
                        xRefreshView.setVisibility(View.GONE);
                        nothingImg.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

}
