/*
 * Shows a paged list of followed columns, fetched from the getMyAttention endpoint with type 2,
 * inside an XRefreshView that drives pull-to-refresh and load-more. A refresh asks for the first
 * page with lastId 0 and replaces the adapter's rows. A load-more sends the id of the last row
 * received as a cursor and appends the next page. Both requests go out through getData with codes
 * 1000 and 1001, and handleMsg tells the replies apart by those codes, reads the "isfinal" flag
 * and switches between the list, the empty image and the network-error image. initView must run
 * before initData and setListener, since both use the views and adapter it creates.
 */
package com.solnovex.wei.mframe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.example.mylogger.MLogger;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.adapter.AttentionColumnSimpleAdapter;
import com.solnovex.wei.mframe.base.BaseActivity;
import com.solnovex.wei.mframe.bean.NewsListEntity;
import com.solnovex.wei.mframe.bean.UserInfoBean;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.service.TableService;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.utils.NetworkUtil;
import com.solnovex.wei.mframe.view.CustomAnimationDrawableHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注的栏目
 * 
 */
public class AttentionColumnActivity extends BaseActivity {

	/**
	 * Set to this activity at the start of initView. The network checks, adapter, header and
	 * intents all read it, so it is null until then.
	 */
	private Context mContext;

	private static final int MSG_INSERT_DB = 0x2001;
	private static final int MSG_DELETE_DB = 0x2002;
	private static final int SAVE_COLUMN = 0x2004;

	private UserInfoBean person;

	String columnId;

	private AttentionColumnSimpleAdapter mAttentionColumnSimpleAdapter;

	/**
	 * These are the rows the adapter was built with. A successful refresh points this field at the
	 * newly parsed list and hands that list to setDatas, while load-more appends through the
	 * adapter instead.
	 */
	private ArrayList<JSONObject> mDateArrayList = new ArrayList<JSONObject>();

	// 上拉下拉刷新基础控件
	private XRefreshView xRefreshView;
	// 列表视图
	private RecyclerView recyclerView;
	/**
	 * 网络异常的图片
	 */
	private ImageView networkAnomalyImg, nothingImg;

	/**
	 * Paging cursor: the "id" of the last row of the most recent non-empty page, sent as lastId by
	 * getActionOrNewsDataLoad. It starts at "0", the same value a refresh always sends.
	 */
	private String lastId = "0";

	private String lastRype;

	private List<NewsListEntity> mNewsListEntities = new ArrayList<NewsListEntity>();

	private NewsListEntity newsListEntity = new NewsListEntity();

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_INSERT_DB:
				break;

			default:
				break;
			}
		}
	};

	public String getLastRype() {
		return lastRype;
	}

	public void setLastRype(String lastRype) {
		this.lastRype = lastRype;
	}

	public String getLastId() {
		return lastId;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	// 刷新
	private void getActionOrNewsDataRefresh() {
		// A refresh always asks for the first page (lastId 0, 10 rows). Without a connection it
		// ends the refresh as failed and swaps the list for the network-error image, which onClick
		// uses as a retry button.
		if (NetworkUtil.isNetwork(mContext)) {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("lastId", "0");
			params.addQueryStringParameter("psize", "10");
			params.addQueryStringParameter("type", "2");
			getData(1000,
					"http://app.feedhost.example/UserFans/getMyAttention", params, HttpRequest.HttpMethod.GET);
		} else {
			xRefreshView.stopRefresh(false);// 刷新
			networkAnomalyImg.setVisibility(View.VISIBLE);
			nothingImg.setVisibility(View.GONE);
			xRefreshView.setVisibility(View.GONE);
		}
	}

	// 加载
	private void getActionOrNewsDataLoad() {
		// Asks for the 10 rows after lastId; for example, if the last row received had id 41, the
		// query carries lastId=41. Without a connection the list stays visible and only the footer
		// is stopped, with a short toast.
		if (NetworkUtil.isNetwork(mContext)) {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("lastId", getLastId());
			params.addQueryStringParameter("psize", "10");
			params.addQueryStringParameter("type", "2");
			getData(1001,
					"http://app.feedhost.example/UserFans/getMyAttention", params, HttpRequest.HttpMethod.GET);
		} else {
			xRefreshView.setLoadComplete(false);// 加载
			xRefreshView.stopLoadMore(false);// 加载
			MToast.makeShortText("上拉加载---" + getString(R.string.network_anomaly));

		}
	}

	@Override
	public void handleMsg(android.os.Message msg) {
		// The response body arrives under the "json" key of the message data, and msg.what is the
		// request code given to getData: 1000 for refresh and 1001 for load-more.
		String json = msg.getData().getString("json");
		switch (msg.what) {
		case 1000:
			// 最新-下拉刷新的集合数据
			MDebug.debug(mContext, "最新-下拉刷新--json-" + json);
			if (JsonUtils.getStatus(json) == 1) {

				// The header is released as soon as the status is 1, before the body is parsed, so
				// it closes even if parsing below throws; such an exception is only printed.
				xRefreshView.stopRefresh(true);

				try {
					// An "isfinal" of "0" calls setLoadComplete(true), and any other value calls
					// setLoadComplete(false). A missing "data" object or "isfinal" key throws and
					// skips the rest of this branch.
					String isFinal = JsonUtils.getJSONObject(json, "data")
							.getString("isfinal").toString();
					if (isFinal.equals("0")) {
						xRefreshView.setLoadComplete(true);
					} else {
						xRefreshView.setLoadComplete(false);
					}

					mDateArrayList.clear();
					mDateArrayList = JsonUtils.getJSONArrayListByResult(json,
							"data", "list");
					// Exactly one of the three views ends up visible. A non-empty page shows the
					// list and moves lastId to its last row. An empty page shows the nothing image
					// and leaves lastId unchanged.
					if (mDateArrayList.size() > 0) {
						networkAnomalyImg.setVisibility(View.GONE);
						nothingImg.setVisibility(View.GONE);
						xRefreshView.setVisibility(View.VISIBLE);
						setLastId(mDateArrayList.get(mDateArrayList.size() - 1)
								.get("id").toString());

					} else {
						networkAnomalyImg.setVisibility(View.GONE);
						nothingImg.setVisibility(View.VISIBLE);
						xRefreshView.setVisibility(View.GONE);
					}

					MDebug.debug("最新-下拉刷新--每页最后id--" + getLastId());

					if (mAttentionColumnSimpleAdapter != null) {
						MDebug.debug("最新-下拉刷新--mDateArrayList-", mDateArrayList);
						mAttentionColumnSimpleAdapter.setDatas(mDateArrayList);
					}

				} catch (Exception e) {
					e.printStackTrace();

				}
			} else {
				// A status other than 1 shows the server's error text and ends the refresh as
				// failed, leaving the visible views as they were.
				MToast.makeLongText(JsonUtils.getError(json));
				xRefreshView.stopRefresh(false);
			}
			break;
		case 1001:

			MDebug.debug(mContext, "最新-上拉加载--json-:" + json);
			// 最新-上拉加载的集合数据

			try {
				// Only JSONException is caught on this path, and the catch below also ends
				// load-more as failed, so the footer is released whether parsing succeeds or not.
				if (JsonUtils.getStatus(json) == 1) {

					String isFinal = JsonUtils.getJSONObject(json, "data")
							.getString("isfinal").toString();
					if (isFinal.equals("0")) {
						xRefreshView.setLoadComplete(true);
					} else {
						xRefreshView.setLoadComplete(false);
					}

					ArrayList<JSONObject> jsonArrayList = JsonUtils
							.getJSONArrayListByResult(json, "data", "list");

					// An empty page leaves lastId where it was, so the next load-more sends the
					// same cursor again.
					if (jsonArrayList.size() > 0) {
						setLastId(jsonArrayList.get(jsonArrayList.size() - 1)
								.get("id").toString());
					}

					MDebug.debug("最新-上拉加载--每页最后id--" + getLastId());

					MLogger.v("mNewsList--:" + mDateArrayList);

					if (mAttentionColumnSimpleAdapter != null) {

						// New rows go into the adapter only; mDateArrayList itself is not extended
						// here.
						mAttentionColumnSimpleAdapter
								.addMoreData(jsonArrayList);

					}
					xRefreshView.stopLoadMore(true);

				} else {
					MToast.makeLongText(JsonUtils.getError(json));

					xRefreshView.stopLoadMore(false);

				}

			} catch (JSONException e) {
				e.printStackTrace();
				xRefreshView.stopLoadMore(false);
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_attention_column);
		initView();

		initData();
		setListener();
	}

	/** 获取数据 */
	@Override
	public void initData() {
		// The first load of the screen is just a refresh, so it shares the refresh's no-network
		// handling.
		getActionOrNewsDataRefresh();

	}

	@Override
	public void initView() {
		mContext = this;

		// 网络异常的图片
		networkAnomalyImg = (ImageView) findViewById(R.id.networkAnomalyImg);

		// 搜索结果为空的图片
		nothingImg = (ImageView) findViewById(R.id.nothingImg);

		// 下拉刷新的自定义的布局
		xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);

		// 列表控件
		recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

		// 设置是否可以上拉加载
		xRefreshView.setPullLoadEnable(true);

		/** 创建基础适配器对象 */
		recyclerView.setHasFixedSize(true);

		// Built with mDateArrayList, which is still empty here; rows arrive later through setDatas
		// and addMoreData.
		mAttentionColumnSimpleAdapter = new AttentionColumnSimpleAdapter(
				mContext, mDateArrayList);

		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

		// 定制下拉刷新有动画的header
		final CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(
				mContext);

		xRefreshView.setCustomHeaderView(header);

		xRefreshView.setAutoLoadMore(true);

		// 滞留时间，关于回弹
		xRefreshView.setPinnedTime(200);
		// 横向拖动
		xRefreshView.setMoveForHorizontal(true);

		// 设置适配器
		recyclerView.setAdapter(mAttentionColumnSimpleAdapter);

		mAttentionColumnSimpleAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));

		// 刷新监听事件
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
	public void setListener() {

		// This must run after initView, because the adapter it dereferences is created there. Taps
		// on the image are routed to onClick below.
		networkAnomalyImg.setOnClickListener(this);

		mAttentionColumnSimpleAdapter
				.setOnItemClickListener(new AttentionColumnSimpleAdapter.OnItemClickListener() {

					@Override
					public void onItemClick(View view, int position) {
						Intent intent;
						try {
							intent = new Intent(mContext,
									ColumnDetailsActivity.class);

							MDebug.debug(
									mContext,
									"栏目id=="
											+ mAttentionColumnSimpleAdapter
													.getItem(position)
													.get("id").toString());

							// The tapped row's "id" becomes the "ID" extra for
							// ColumnDetailsActivity. If the row has no "id", the JSONException is
							// printed and no screen opens.
							intent.putExtra("ID", mAttentionColumnSimpleAdapter
									.getItem(position).get("id").toString());

							startActivity(intent);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

	}

	// 缓存
	private void getCache() {
		// Rebuilds rows from news entities stored under "newestEventNews", copying eight fields
		// into new JSON objects. When nothing is stored, it shows a toast and the network-error
		// image instead of the list.
		mNewsListEntities = TableService
				.queryNewsList("newestEventNews");
		mDateArrayList.clear();
		MLogger.v("从数据查询的数据mNewsListEntities---" + mNewsListEntities);
		if (mNewsListEntities != null && mNewsListEntities.size() > 0) {
			for (int i = 0; i < mNewsListEntities.size(); i++) {
				newsListEntity = mNewsListEntities.get(i);

				JSONObject jsonObject = new JSONObject();
				// A failed put leaves that object partly filled, but it is still added to the
				// list.
				try {
					jsonObject.put("id", newsListEntity.getId());
					jsonObject.put("categoryId", newsListEntity.getCategoryId());
					jsonObject.put("title", newsListEntity.getNewsTitle());
					jsonObject.put("author", newsListEntity.getAuthor());
					jsonObject
							.put("abstract", newsListEntity.getAbstractUrl());
					jsonObject.put("thumb", newsListEntity.getThumb());
					jsonObject
							.put("ticketCount", newsListEntity.getTicketCount());
					jsonObject.put("viewCount", newsListEntity.getViewCount());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				mDateArrayList.add(jsonObject);
			}

			MLogger.v("从数据查询的数据--mDateArrayList-" + mDateArrayList);

			mAttentionColumnSimpleAdapter.setDatas(mDateArrayList);
		} else {
			MToast.makeShortText("无缓存");
			xRefreshView.setVisibility(View.GONE);
			networkAnomalyImg.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down half of a back press closes the screen, and returning true keeps the
		// event from the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {


		case R.id.networkAnomalyImg:// 刷新
			// A retry from the error image happens only when a connection is available; otherwise
			// the tap does nothing and the image stays.
			if (NetworkUtil.isNetwork(mContext)) {
				xRefreshView.setVisibility(View.VISIBLE);
				networkAnomalyImg.setVisibility(View.GONE);
				getActionOrNewsDataRefresh();
			}

			break;

		case R.id.backBtn:// 返回
			finish();
			break;
		default:

			break;
		}
	}

}
