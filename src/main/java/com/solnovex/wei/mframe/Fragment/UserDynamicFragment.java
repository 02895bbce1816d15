/*
 * Shows another user's activity feed as a paged list in a RecyclerView wrapped by an XRefreshView.
 * Pull-down refresh requests the first page under code 1000, and load-more requests the page after
 * a cursor under code 1001. The responses come back to handleMsgFragment under the same codes. The
 * cursor is the id and type of the last item received (lastId/lastRype), and both branches update
 * it. A broadcast receiver registered in onCreateView calls initData and setListener, so initView
 * must have run first to set mContext and build the views and adapter. Item clicks pick a detail
 * activity from the item's "type" and "objectType" fields.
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
import android.widget.ImageView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.example.mylogger.MLogger;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.activity.ColumnDetailsActivity;
import com.solnovex.wei.mframe.activity.NewsWebViewActivity;
import com.solnovex.wei.mframe.activity.OtherUserCenterActivity;
import com.solnovex.wei.mframe.activity.VideoWebViewActivity;
import com.solnovex.wei.mframe.adapter.UserDynamicSimpleAdapter;
import com.solnovex.wei.mframe.base.BaseFragment;
import com.solnovex.wei.mframe.bean.NewsListEntity;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.service.TableService;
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
 * Network callbacks, list clicks and the broadcast all read and write the same list, cursor and
 * view fields on this one instance.
 */
public class UserDynamicFragment extends BaseFragment {
	String columnId;
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
	private static final int SAVE_COLUMN = 0x2004;
	/**
	 * The adapter is built with this list object, but a successful refresh points the field at a
	 * newly parsed list and passes that to the adapter through setDatas.
	 */
	private ArrayList<JSONObject> mMyDynamicArrayList = new ArrayList<>();
	private UserDynamicSimpleAdapter mMyDynamicAdapter;
	private Context mContext;
	/**
	 * Paging cursor: "0" means no page has been loaded yet, and it is replaced by the id of the
	 * last item on each non-empty page.
	 */
	private String lastId = "0";
	private ImageView networkAnomalyImg;
	private List<NewsListEntity> mNewsListEntities = new ArrayList<>();
	private NewsListEntity newsListEntity = new NewsListEntity();
	private MReceiver mReceiver;//广播接收者,通知刷新动态列表
    /**
     * Paired with lastId and sent as the "type" query parameter on load-more, because the cursor
     * needs both the item id and its type.
     */
    private String lastRype = "0";
    private static final int MSG_INSERT_DB = 0x2001; //插入数据库
    private static final int MSG_DELETE_DB = 0x2002;

	/**
	 * 上拉加载更多用户动态
	 */
	private void getActionOrNewsDataLoad() {
		// Offline: ends the footer's loading state as failed so load-more can be triggered again,
		// then returns without a request.
		if (!NetworkUtil.isNetwork(mContext)) {
			MToast.makeShortText(R.string.network_anomaly);
			xRefreshView.setLoadComplete(false);
			xRefreshView.stopLoadMore(false);
			MToast.makeShortText("上拉加载---"+ mContext.getString(R.string.network_anomaly));
			return;
		}
		RequestParams params = new RequestParams();
		// Continues after the last item seen, ten items per page; OtherUserCenterActivity.userId
		// picks whose feed is fetched.
		params.addQueryStringParameter("lastId", getLastId());
		params.addQueryStringParameter("psize", "10");
		params.addQueryStringParameter("type", getLastRype());
		params.addQueryStringParameter("id", OtherUserCenterActivity.userId);
		// Code 1001 sends the response to the load-more branch of handleMsgFragment, which appends
		// rather than replaces.
		getDataFragment(1001, "http://api.example/User/getUserDynamicList", params, HttpRequest.HttpMethod.GET);
	}

	private void getActionOrNewsDataRefresh() {
		if (!NetworkUtil.isNetwork(mContext)) {
			MToast.makeShortText(R.string.network_anomaly);
			xRefreshView.stopRefresh(false);
			return;
		}
		RequestParams params = new RequestParams();
		// A refresh always restarts from "0"/"0" whatever the saved cursor is, so it fetches the
		// newest page again.
		params.addQueryStringParameter("lastId", "0");
		params.addQueryStringParameter("psize", "10");
		params.addQueryStringParameter("type", "0");
		params.addQueryStringParameter("id",  OtherUserCenterActivity.userId);
		getDataFragment(1000, "http://api.example/User/getUserDynamicList", params, HttpRequest.HttpMethod.GET);
	}

	/**
	 * 读取缓存数据
	 */
	private void getCache() {
		// Reads cached rows stored under "newestEventNews" and rebuilds JSONObjects with the same
		// keys the server list uses, so the adapter can render cache and network data alike.
		mNewsListEntities = TableService.queryNewsList("newestEventNews");
		mMyDynamicArrayList.clear();
		MLogger.v("从数据查询的数据mNewsListEntities---" + mNewsListEntities);
		if (mNewsListEntities != null && mNewsListEntities.size() > 0) {
			for (int j = 0; j < mNewsListEntities.size(); j++) {
				newsListEntity = mNewsListEntities.get(j);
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
				mMyDynamicArrayList.add(jsonObject);
			}
			MLogger.v("从数据查询的数据--mMyDynamicArrayList-" + mMyDynamicArrayList);
			mMyDynamicAdapter.setDatas(mMyDynamicArrayList);
			return;
		} else {
			MToast.makeShortText("无缓存");
			xRefreshView.setVisibility(View.GONE);
			networkAnomalyImg.setVisibility(View.VISIBLE);
		}
	}


	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
		}
	};

	public UserDynamicFragment() {
		super();
	}

	/**
	 * Arguments start as an empty Bundle; nothing reads them in this class.
	 */
	public static UserDynamicFragment getInstance() {
		Bundle bundle = new Bundle();//如果要传参数，在这里传递，相应的在onCreate方法得到参数
		UserDynamicFragment fragment = new UserDynamicFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * 注册广播接收者mReceiver
	 */
	private void registerMReceiver() {
		// Registered on the activity context, so onDestroyView must unregister it to avoid leaking
		// the receiver past the view's life.
		mReceiver = new MReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("packageName.other_userinfo_successfully");
		mContext.registerReceiver(mReceiver, filter);//注册广播 // 也可以在xml中进行注册
	}


	@Override
	public void handleMsgFragment(Message msg) {
		Bundle bundle = msg.getData();
		final String json = bundle.getString("json");
		switch (msg.what) {
			case 1000:
				MDebug.debug(mContext,"最新-下拉刷新--json-" + json);
				// Only status 1 counts as success; anything else shows the server error and ends
				// the refresh as failed.
				if (JsonUtils.getStatus(json) == 1) {
					xRefreshView.stopRefresh(true);
					try {
						// org.json getString throws JSONException when "isfinal" is absent, which
						// skips the list update and lands in the catch below.
						if (JsonUtils.getJSONObject(json, "data").getString("isfinal").toString()
								.equals("0")) {
							xRefreshView.setLoadComplete(true);
						} else {
							xRefreshView.setLoadComplete(false);
						}
						// Empties the list object the adapter was created with before the field is
						// reassigned to the parsed page.
						mMyDynamicArrayList.clear();
						mMyDynamicArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
						if (mMyDynamicArrayList.size()>0){
							xRefreshView.setVisibility(View.VISIBLE);
							networkAnomalyImg.setVisibility(View.GONE);
							// Example: if the last item has id "57" and type "2", the next
							// load-more sends lastId=57 and type=2.
							setLastId(mMyDynamicArrayList.get(mMyDynamicArrayList.size() - 1).get("id").toString());
							setLastRype(mMyDynamicArrayList.get(mMyDynamicArrayList.size() - 1).get("type").toString());
						}else{
							xRefreshView.setVisibility(View.GONE);
							networkAnomalyImg.setVisibility(View.VISIBLE);
						}
						MDebug.debug("最新-下拉刷新--每页最后id--"+getLastId() );

						if (mMyDynamicAdapter != null) {
							MDebug.debug("最新-下拉刷新--mMyDynamicArrayList-",mMyDynamicArrayList);
							mMyDynamicAdapter.setDatas(mMyDynamicArrayList);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					MToast.makeLongText(JsonUtils.getError(json));
					xRefreshView.stopRefresh(false);
				}
				break;
			case 1001:
				MDebug.debug(mContext,"最新-上拉加载--json-:" + json);
				try {
					if (JsonUtils.getStatus(json) == 1) {
						if (JsonUtils.getJSONObject(json, "data").getString("isfinal").toString()
								.equals("0")) {
							xRefreshView.setLoadComplete(true);
						} else {
							xRefreshView.setLoadComplete(false);
						}
						ArrayList<JSONObject> mNewsList = JsonUtils.getJSONArrayListByResult(json,
								"data", "list");
						// An empty page keeps the old cursor, so the next load-more sends the same
						// request again.
						if (mNewsList.size()>0){
							setLastId(mNewsList.get(mNewsList.size() - 1).get("id").toString());
							setLastRype(mNewsList.get(mNewsList.size() - 1).get("type").toString());
						}
						MDebug.debug("最新-上拉加载--每页最后id--"+getLastId() );

						MLogger.v("mNewsList--:" + mNewsList);
						if (mMyDynamicAdapter != null) {
							// Appends the page to the adapter, unlike refresh, which replaces the
							// data.
							mMyDynamicAdapter.addMoreData(mNewsList);
						}
					} else {
						MToast.makeLongText(JsonUtils.getError(json));
						xRefreshView.stopLoadMore(false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void initData() {
		// Offline: resets the refresh header and warns; no request is made and existing data
		// stays.
		if (!NetworkUtil.isNetwork(mContext)) {
			//无网络
			xRefreshView.stopRefresh();
			MToast.makeShortText(R.string.network_anomaly);
		} else {
			//有网络，获取最新数据;
				getActionOrNewsDataRefresh();
		}
	}

	@Override
	public void initView(View view) {
		// mContext comes from the host activity here; registerMReceiver and every network check
		// depend on this running first.
		mContext = getActivity();
		networkAnomalyImg = (ImageView) view.findViewById(R.id.networkAnomalyImg);
		xRefreshView = (XRefreshView) view.findViewById(R.id.xrefreshview);
		recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
		xRefreshView.setPullLoadEnable(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mMyDynamicAdapter = new UserDynamicSimpleAdapter(mContext, mMyDynamicArrayList);
		// 设置固定大小
		recyclerView.setHasFixedSize(true);
		final CustomAnimationDrawableHeader animationDrawableHeader = new CustomAnimationDrawableHeader(mContext);
		xRefreshView.setCustomHeaderView(animationDrawableHeader);
		// Scrolling to the end triggers onLoadMore without a pull gesture, which fires
		// getActionOrNewsDataLoad.
		xRefreshView.setAutoLoadMore(true);
		xRefreshView.setPinnedTime(200);
		xRefreshView.setMoveForHorizontal(true);
		recyclerView.setAdapter(mMyDynamicAdapter);
		mMyDynamicAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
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
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.networkAnomalyImg://有网络时点击重新请求数据
				// Tapping the placeholder retries the first page only when a network is available,
				// restoring the list view first.
				if (!NetworkUtil.isNetwork(mContext)){
					xRefreshView.stopRefresh();
					MToast.makeShortText("兄弟还是没网哦");
				}else{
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's XML layout params are not resolved against
		// the container.
		View view = inflater.inflate(R.layout.user_dynamic_fragment_layout, null);
		StatusBarCompat.compat(getActivity(), 0xFFFF5456);
		// initView must run before registerMReceiver, since registration uses mContext set inside
		// initView.
		initView(view);
		registerMReceiver();//注册广播
		return view;
	}

	@Override
	public void onDestroyView() {
		// Setting the field to null makes a second call skip unregisterReceiver.
		if (mReceiver != null) {
			mContext.unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		super.onDestroyView();
	}


	public String getLastId() {
		return lastId;
	}

    public String getLastRype() {
        return lastRype;
    }

    public void setLastRype(String lastRype) {
        this.lastRype = lastRype;
    }

    public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	@Override
	public void setListener() {
		networkAnomalyImg.setOnClickListener(this);
		// Types 1, 2 and 4 open the news page for objectType "1" and the video page for "2". Type
		// 3 opens column details with extra fields. Any other combination leaves intent null and
		// nothing opens. A missing "type" or "objectType" key throws and is caught at the outer
		// catch.
		mMyDynamicAdapter.setOnItemClickListener(new UserDynamicSimpleAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {

				Intent intent = null;
				try {
					if (mMyDynamicAdapter.getItem(position).getString("type").toString().equals("1")){
						if (mMyDynamicAdapter.getItem(position).getString("objectType").toString().equals("1")) {
							intent = new Intent(mContext, NewsWebViewActivity.class);
						}
						if (mMyDynamicAdapter.getItem(position).getString("objectType").toString().equals("2")) {
							intent = new Intent(mContext, VideoWebViewActivity.class);
						}
					}
					if (mMyDynamicAdapter.getItem(position).getString("type").toString().equals("2")){
						if (mMyDynamicAdapter.getItem(position).getString("objectType").toString().equals("1")) {
							intent = new Intent(mContext, NewsWebViewActivity.class);
						}
						if (mMyDynamicAdapter.getItem(position).getString("objectType").toString().equals("2")) {
							intent = new Intent(mContext, VideoWebViewActivity.class);
						}
					}
					if (mMyDynamicAdapter.getItem(position).getString("type").toString().equals("3")){
						// If "des", "thumb" or "viewCount" is missing, this catch swallows the
						// error, but the intent already exists, so the column page still opens
						// with only the extras set before the failure.
						try {
							intent = new Intent(mContext,ColumnDetailsActivity.class);
							MDebug.debug(mContext,"栏目id=="+mMyDynamicAdapter.getItem(position).get("id").toString());
							intent.putExtra("name", mMyDynamicAdapter.getItem(position).get("title").toString());
							intent.putExtra("des", mMyDynamicAdapter.getItem(position).get("des").toString());
							intent.putExtra("logoPath", mMyDynamicAdapter.getItem(position).get("thumb").toString());
							intent.putExtra("sort", mMyDynamicAdapter.getItem(position).get("viewCount").toString());
						}catch (JSONException e){
							e.printStackTrace();
						}
					}
					if (mMyDynamicAdapter.getItem(position).getString("type").toString().equals("4")){
						if (mMyDynamicAdapter.getItem(position).getString("objectType").toString().equals("1")) {
							intent = new Intent(mContext, NewsWebViewActivity.class);
						}
						if (mMyDynamicAdapter.getItem(position).getString("objectType").toString().equals("2")) {
							intent = new Intent(mContext, VideoWebViewActivity.class);
						}
					}
					// 未知的动态类型不跳转
					if (intent == null) {
						return;
					}
					// Every route passes the item's "id" as "ID"; a missing id aborts navigation
					// through the outer catch.
					intent.putExtra("ID", mMyDynamicAdapter.getItem(position).get("id").toString());
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

	}


	/**
	 * 广播接收者
	 *
	 */
	public class MReceiver extends BroadcastReceiver {
		// 继承BroadcastReceiver
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
// Only the other-user-info-loaded action triggers a reload; any other action is ignored.
if (action.equals("packageName.other_userinfo_successfully")){
	//接收到此广播之后就重新加载数据
	MDebug.debug(mContext, "获取用户个人信息完毕开始加重动态数据");
	// Each matching broadcast fetches the first page again and sets the click listeners again,
	// replacing the placeholder image's listener.
	initData();
	setListener();
}
			}

	}
}
