/*
 * Shows one author's articles as a paged list inside a pull-to-refresh RecyclerView, using
 * `OtherUserCenterActivity.userId` as the author id. A refresh sends request code 1000 with lastId
 * "0" and replaces the list. A load-more sends code 1001 with the id of the last item received and
 * appends the page. Both responses come back through handleMsgFragment, keyed by those codes, and
 * share datasArrayList, lastId and the adapter. When a refresh returns no items, the list is
 * hidden and the networkAnomalyImg is shown instead; tapping that image retries the refresh.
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
import com.solnovex.wei.mframe.activity.OtherUserCenterActivity;
import com.solnovex.wei.mframe.adapter.UserDynamicAmusementNewsSimpleAdapter;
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

public class UserDynamicAmusementFragment extends BaseFragment {
	private static final int MSG_INSERT_DB = 8193;
	private static final int MSG_DELETE_DB = 8194;
	private static final int SAVE_COLUMN = 8196;
	private Activity mContext;
	private XRefreshView xRefreshView;
	private RecyclerView recyclerView;
	private LocalActivityManager mActivityManager;// 管理本地Activity
	private ImageView networkAnomalyImg;
	/**
	 * The adapter receives this list when it is built, but each successful refresh points the
	 * field at a newly parsed list and passes that list to setDatas.
	 */
	private ArrayList<JSONObject> datasArrayList = new ArrayList<JSONObject>();
	private UserDynamicAmusementNewsSimpleAdapter mAmusementNewsBaseAdapter;
	private List<NewsListEntity> mNewsListEntities = new ArrayList<NewsListEntity>();
	private NewsListEntity newsListEntity = new NewsListEntity();
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_INSERT_DB:
				break;
			case MSG_DELETE_DB:
				break;
			default:
				break;
			}
		}
	};
	public static UserDynamicAmusementFragment getInstance() {
		return new UserDynamicAmusementFragment();
	}
	/**
	 * Paging cursor: the id of the last item on the most recent non-empty page, sent as lastId on
	 * load-more. It stays null until a refresh returns items, and an empty page leaves it
	 * unchanged.
	 */
	private String lastId;
	public String getLastId() {
		return lastId;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.user_dynamic_amusement_fragment_layout, null);
		StatusBarCompat.compat(getActivity(), -43946);
		mContext = getActivity();
		mActivityManager = new LocalActivityManager(mContext, true);
		mActivityManager.dispatchCreate(savedInstanceState);
		mContext.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// initView must run first, because initData and setListener use the views and the adapter
		// it creates; calling setListener earlier would dereference null fields.
		initView(view);
		initData();
		setListener();
		return view;
	}

	//XRefreshView、RecyclerView 控件初始化
	@Override
	public void initView(View view) {
		networkAnomalyImg = (ImageView) view.findViewById(R.id.networkAnomalyImg);
		xRefreshView = (XRefreshView) view.findViewById(R.id.xrefreshview);
		xRefreshView.setPullLoadEnable(true);
		recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
		recyclerView.setHasFixedSize(true);
		mAmusementNewsBaseAdapter = new UserDynamicAmusementNewsSimpleAdapter(mContext, datasArrayList);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(mContext);
		xRefreshView.setCustomHeaderView(header);
		// Load-more is enabled and fires automatically, so scrolling to the bottom calls
		// onLoadMore, which calls getActionOrNewsDataLoad.
		xRefreshView.setAutoLoadMore(true);
		xRefreshView.setPinnedTime(200);
		xRefreshView.setMoveForHorizontal(true);
		recyclerView.setAdapter(mAmusementNewsBaseAdapter);//适配器
		XRefreshViewFooter customLoadMoreView = new XRefreshViewFooter(mContext);
		// The load-more footer is attached to the adapter, which places it after the last item.
		mAmusementNewsBaseAdapter.setCustomLoadMoreView(customLoadMoreView);
		//添加监听 下拉 上拉
		xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
			@Override
			public void onLoadMore(boolean isSilence) {
				getActionOrNewsDataLoad();// 上拉加载
			}

			@Override
			public void onRefresh(boolean isSilence) {
				getActionOrNewsDataRefresh();// 下拉刷新
			}
		});
	}

	@Override
	public void initData() {
		// Without a network the first request is skipped entirely, and only a toast is shown.
		if (NetworkUtil.isNetwork(mContext)) {
			getActionOrNewsDataRefresh();
		} else {
			MToast.makeShortText(R.string.network_anomaly);
		}
	}

	/**
	 * 上拉加载
	 */
	private void getActionOrNewsDataLoad() {
		if (NetworkUtil.isNetwork(mContext)) {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("id", OtherUserCenterActivity.userId);
			params.addQueryStringParameter("psize", "10");
			// For example, if the last loaded item had id "57", this request sends lastId=57 with
			// a page size of 10. Code 1001 routes the reply to the append branch.
			params.addQueryStringParameter("lastId", getLastId());
			getDataFragment(1001, "http://api.newsapp.example/User/getAuthorArticle", params, HttpRequest.HttpMethod.POST);
		} else {
			MToast.makeShortText(R.string.network_anomaly);
			// Load-more is ended with false so the footer leaves its loading state, and it is kept
			// enabled so a later scroll can retry.
			xRefreshView.setLoadComplete(false);
			xRefreshView.stopLoadMore(false);//请求数据完成后调用此方法，如果失败，传false;
		}
	}
	/**
	 * 下拉刷新
	 */
	private void getActionOrNewsDataRefresh() {
		if (NetworkUtil.isNetwork(mContext)) {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("id", OtherUserCenterActivity.userId);
			params.addQueryStringParameter("psize", "10");
			// "0" as lastId asks for the first page, and code 1000 routes the reply to the replace
			// branch.
			params.addQueryStringParameter("lastId", "0");
			getDataFragment(1000, "http://api.newsapp.example/User/getAuthorArticle", params, HttpRequest.HttpMethod.POST);
		} else {
			MToast.makeShortText(R.string.network_anomaly);
			xRefreshView.stopRefresh(false);
		}
	}
	@Override
	public void setListener() {
		networkAnomalyImg.setOnClickListener(this);
		mAmusementNewsBaseAdapter.setOnItemClickListener(new UserDynamicAmusementNewsSimpleAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// 这里进行item 监听
				try {
					Intent intent = new Intent(mContext, NewsWebViewActivity.class);
					// The tapped item's "id" value is passed as the "ID" extra. If the item has no
					// "id", get throws JSONException, which is caught below, so the tap opens
					// nothing.
					intent.putExtra("ID", mAmusementNewsBaseAdapter.getItem(position).get("id").toString());
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void handleMsgFragment(Message msg) {
		Bundle bundle = msg.getData();
		int msgInt = msg.what;
		String json = bundle.getString("json");
		switch (msgInt) {
		case 1000:// 下拉刷新
			MDebug.debug("八卦-下拉刷新--json-"+ json);
			// A status of 1 counts as success. The refresh indicator is stopped before parsing, so
			// a parse failure below still leaves the header closed.
			if (JsonUtils.getStatus(json) == 1) {
				xRefreshView.stopRefresh(true);
				try {
						JSONObject jsonObjectdata = JsonUtils.getJSONObject(json, "data");
						String isfinal = jsonObjectdata.getString("isfinal").toString();
						// An isfinal of "0" marks the last page and disables further load-more;
						// any other value re-enables it.
						if (isfinal.equals("0")) {// 已经加载结束，没有更多数据了
							xRefreshView.setLoadComplete(true);
						} else {
							xRefreshView.setLoadComplete(false);
						}
						datasArrayList.clear();//清空
						datasArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
						// With items, the list is shown and the cursor is set to the last item's
						// id, for example the id of the 10th item of a 10-item page. With no
						// items, the anomaly image replaces the list and serves as the retry
						// button.
						if (datasArrayList.size() > 0) {
							xRefreshView.setVisibility(View.VISIBLE);
							networkAnomalyImg.setVisibility(View.GONE);
							setLastId(datasArrayList.get(datasArrayList.size() - 1).get("id").toString());
						} else {
							xRefreshView.setVisibility(View.GONE);
							networkAnomalyImg.setVisibility(View.VISIBLE);
						}
						// setDatas hands the adapter the whole new page, replacing what it showed.
						if (mAmusementNewsBaseAdapter != null) {
							MDebug.debug("最新-下拉刷新--mMyDynamicArrayList-",datasArrayList);
							mAmusementNewsBaseAdapter.setDatas(datasArrayList);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
			} else {
				MToast.makeLongText(JsonUtils.getError(json));
				xRefreshView.stopRefresh(false);
			}
			break;
		case 1001: //上拉加载更多
			MDebug.debug("八卦-上拉加载--json-:" + json);
			try {
				if (JsonUtils.getStatus(json) == 1) {
					JSONObject jsonObjectdata = JsonUtils.getJSONObject(json, "data");
					String isfinal = jsonObjectdata.getString("isfinal").toString();
					// stopLoadMore(true) is called only when more pages remain; on the final page,
					// setLoadComplete(true) alone ends the load-more state.
					if (isfinal.equals("0")) {// 已经加载结束，没有更多数据了
						xRefreshView.setLoadComplete(true);
					} else {
						xRefreshView.setLoadComplete(false);
						xRefreshView.stopLoadMore(true);
					}
					ArrayList<JSONObject> datas = JsonUtils.getJSONArrayListByResult(json, "data","list");
					// An empty page keeps the previous cursor, so the next load-more repeats the
					// same lastId.
					if (datas.size() > 0) {
						setLastId(datas.get(datas.size() - 1).get("id").toString());
					}
					if (mAmusementNewsBaseAdapter != null) {
						// addMoreData appends this page after the items already shown.
						mAmusementNewsBaseAdapter.addMoreData(datas);
					}
				} else {
					// On a non-1 status, the server's error text is shown and load-more ends as
					// failed.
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.networkAnomalyImg:
			// The retry is only attempted with a network: the list is shown again and a full
			// refresh starting at lastId "0" is requested. Otherwise the refresh is stopped and a
			// toast is shown.
			if (NetworkUtil.isNetwork(mContext)) {
				xRefreshView.setVisibility(View.VISIBLE);
				networkAnomalyImg.setVisibility(View.GONE);
				getActionOrNewsDataRefresh();
			} else {
				xRefreshView.stopRefresh();
				MToast.makeShortText("兄弟还是没网哦");
			}
			break;
		default:
			break;
		}
	}
}
