/*
 * A ListView adapter for comments on one object. It shows each comment's time, author, avatar,
 * like count and content, and lets a logged-in user like or unlike the comment, report it, or open
 * the author's profile. Like requests go out through MBaseAdapter.getData with a request code. The
 * reply comes back to handleMsg, which uses the same code to tell adding a like from removing one.
 * mPosition links the two: the click records which row was tapped, and handleMsg updates that
 * row's JSON afterwards. setDatas must run first, because it supplies newId, which every request
 * sends as objectId.
 */
package com.solnovex.wei.mframe.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.example.mylogger.MLogger;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.activity.OtherUserCenterActivity;
import com.solnovex.wei.mframe.base.MBaseAdapter;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.commen.ConstantValue;
import com.solnovex.wei.mframe.popup.LoadingDialog;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.popup.ReportPop;
import com.solnovex.wei.mframe.utils.DateFormatterTool;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.utils.NetworkUtil;
import com.solnovex.wei.mframe.view.RoundCornerImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotNewCommentBaseAdapter extends MBaseAdapter {

	private ViewHolder mViewHolder = null;
	private RequestQueue mRequestQueue;
	private LayoutInflater inflater;
	public List<JSONObject> dataList;
	private ListView mListView;
	/**
	 * The row whose like request is in flight. A second tap before the reply comes back replaces
	 * it.
	 */
	private int mPosition;
	/**
	 * The ID of the object the comments belong to. It is set only through setDatas and sent as
	 * objectId in every request.
	 */
	private String newId;
	private Activity mActivity;
	/**
	 * imageLoader and mRequestQueue are never assigned here; avatars load through Glide.
	 */
	private ImageLoader imageLoader;

	public HotNewCommentBaseAdapter(Activity mActivity, List<JSONObject> list,ListView listView) {
		this.mActivity = mActivity;
		this.inflater = LayoutInflater.from(mActivity);
		this.dataList = list;
		this.mListView=listView;
	}

	public void addNewData(List<JSONObject> newNewsInforList) {
		if (newNewsInforList != null) {
			dataList.addAll(0, newNewsInforList);
			notifyDataSetChanged();
		}
	}

	public void addMoreData(List<JSONObject> newNewsInforList) {
		if (newNewsInforList != null) {
			dataList.addAll(dataList.size(), newNewsInforList);
			notifyDataSetChanged();
		}
	}

	public List<JSONObject> getDataList() {
		return dataList;
	}

	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is reused with its old text. If it is not rebound, a recycled row keeps
		// another comment's values.
		if (getCount() == 0) {
			return null;
		}
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.new_hot_comment_listview_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.userDuildTimeTxt = (TextView) convertView.findViewById(R.id
					.userDuildTimeTxt);//时间
			mViewHolder.userCommentNameTxt = (TextView) convertView.findViewById(R.id
					.userCommentNameTxt);//用户名
			mViewHolder.reportRL = (RelativeLayout) convertView.findViewById(R.id.reportRL);//举报
			mViewHolder.likeNumTxt = (TextView) convertView.findViewById(R.id.likeNumTxt);//点赞数量
			mViewHolder.contentTxt = (TextView) convertView.findViewById(R.id.contentTxt);//评论内容
			mViewHolder.userHeadCommentImg = (RoundCornerImageView) convertView.findViewById(R.id
					.userHeadCommentImg);//用户照片
			mViewHolder.likeRl = (RelativeLayout) convertView.findViewById(R.id.likeRl);
			mViewHolder.likeImg=(ImageView) convertView.findViewById(R.id.likeImg);
			convertView.setTag(mViewHolder);

			AutoUtils.autoSize(convertView);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Every field is read in one try block. A missing key or a createTime that Long.parseLong
		// cannot read stops the block at that point, and later fields of this row keep their
		// recycled values.
		try {
			// createTime is parsed as a long and handed to DateFormatterTool for formatting.
			mViewHolder.userDuildTimeTxt.setText(DateFormatterTool.getDateToStringMMddDHHmm(Long.parseLong(dataList
					.get(position).getString("createTime").toString())));
			MDebug.debug(mActivity, "时间----" + Long.parseLong(dataList.get(position).getString("createTime").toString()));
			mViewHolder.userCommentNameTxt.setText(dataList.get(position).getString("userName").toString());
			mViewHolder.likeNumTxt.setText(dataList.get(position).getString("likeCount").toString());
			mViewHolder.contentTxt.setText(dataList.get(position).getString("content").toString());
			String imgStr = dataList.get(position).getString("userImg");
			Glide.with(mActivity).load(imgStr).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap
					.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(mViewHolder.userHeadCommentImg);
			// isLike is compared as a string. Only "1" shows the selected icon; any other value
			// shows the plain one.
			if (dataList.get(position).getString("isLike").toString().equals("1")) {
				mViewHolder.likeImg.setImageResource(R.mipmap.icon_zan_sel);
			} else {
				mViewHolder.likeImg.setImageResource(R.mipmap.icon_zan);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Listeners are re-created on each bind so the captured position always matches the row
		// now shown.
		mViewHolder.likeRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UserState.getLoginStatus()) {
					try {
						// "0" means not yet liked, so a like is sent. Any other value sends the
						// unlike request.
						if (dataList.get(position).getString("isLike").toString().equals("0")) {
							praiseComment(dataList.get(position).getString("id").toString());
							mPosition = position;
						} else {
							deletePraiseComment(dataList.get(position).getString("id").toString());
							mPosition = position;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					MToast.makeShortText("请登录");
				}
			}
		});
		mViewHolder.reportRL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UserState.getLoginStatus()) {
					try {
						// The pop-up gets the comment's id, author id, author name and content. It
						// is anchored at the tapped view, which is the reportRL RelativeLayout.
						ReportPop pop = new ReportPop(mActivity, dataList.get(position).getString("id").toString(),dataList.get(position).getString("userId").toString(),
								dataList.get(position).getString("userName").toString(), dataList.get(position).getString("content").toString());
						pop.initPoputWindow((RelativeLayout) v);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					MToast.makeShortText("请登录");
				}
			}
		});

		mViewHolder.userHeadCommentImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(mActivity, OtherUserCenterActivity.class);
					// Uses get rather than getString, so a numeric userId still reaches the
					// profile screen as text.
					intent.putExtra("ID", dataList.get(position).get("userId").toString());
					mActivity.startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		return convertView;
	}

	/**
	 * Stores newId even when the list is null, so later like requests target this object.
	 */
	public void setDatas(List<JSONObject> newNewsInforList, String newId) {

		this.newId = newId;
		if (newNewsInforList != null)
			this.dataList = newNewsInforList;
		else
			dataList.clear();
		notifyDataSetChanged();
	}

	@Override
	public void handleMsg(Message msg) {
		String errmsg = null;
		// The response body arrives as a string under the key "json" in the message data. The
		// request code in msg.what picks the branch.
		String json = msg.getData().getString("json");
		switch (msg.what) {
			case 1000:
				LoadingDialog.closeLoading();
				MDebug.debug(mActivity, "评论点赞--" + json);
				MLogger.v("--" + json);
				// Only status 1 counts as success; anything else shows the server's error text.
				if (JsonUtils.getStatus(json) == 1) {
					MToast.makeLongText("点赞成功");
					try {
						// Counts are kept as strings. For example, likeCount "12" becomes "13" and
						// isLike becomes "1", so the next tap sends an unlike.
						int likeNum=Integer.parseInt(dataList.get(mPosition).getString("likeCount").toString());
						dataList.get(mPosition).put("likeCount", (likeNum+1)+"");
						dataList.get(mPosition).put("isLike","1");
						// notifyDataSetChanged then rebinds every visible row, so each row's icon
						// comes from its own isLike value.
						mViewHolder.likeImg.setImageResource(R.mipmap.icon_zan_sel);
						notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					errmsg = JsonUtils.getError(json);
					MToast.makeLongText(errmsg);
				}
				break;
			case 1001:
				LoadingDialog.closeLoading();
				MDebug.debug(mActivity, "取消评论点赞--" + json);
				MLogger.v("--" + json);
				if (JsonUtils.getStatus(json) == 1) {
					MToast.makeLongText("取消点赞成功");
					try {
						int likeNum=Integer.parseInt(dataList.get(mPosition).getString("likeCount").toString());
						// This is the reverse of the like branch: "13" becomes "12" and isLike
						// goes back to "0".
						dataList.get(mPosition).put("likeCount", (likeNum-1)+"");
						dataList.get(mPosition).put("isLike","0");
						mViewHolder.likeImg.setImageResource(R.mipmap.icon_zan);
						notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					errmsg = JsonUtils.getError(json);
					MToast.makeLongText(errmsg);
				}
				break;
			case 1002:
				LoadingDialog.closeLoading();
				MDebug.debug(mActivity, "回复别人--" + json);
				MLogger.v("--" + json);
				if (JsonUtils.getStatus(json) == 1) {
					MToast.makeLongText("回复成功");
				} else {
					errmsg = JsonUtils.getError(json);
					MToast.makeLongText(errmsg);
				}
				break;
			case ConstantValue.SERVER_ABNORMAL:
			// Failed or abnormal requests only close the loading dialog; the row's data stays as
			// it was.
			case 10000://请求失败
				LoadingDialog.closeLoading();
				break;
		}
	}


	/**
	 * The comment id goes in as pid. Type "0" asks the server to add a like, and its reply comes
	 * back as code 1000.
	 */
	private void praiseComment(String id) {
		if (NetworkUtil.isNetwork(mActivity)) {
			LoadingDialog.showLoading(mActivity);
			RequestParams params = new RequestParams();
			params.addBodyParameter("pid",id);
			params.addBodyParameter("objectId", newId);
			params.addBodyParameter("objectType", "1");
			params.addBodyParameter("type", "0");
			getData(mActivity, 1000, "http://app.server.example/Comment/praiseComment", params, HttpRequest
					.HttpMethod.POST);
		} else {
			MToast.makeShortText(R.string.network_anomaly);
		}
	}

	/**
	 * This uses the same endpoint as praiseComment, with type "1" and an extra likeType "1", and
	 * its reply comes back as code 1001.
	 */
	private void deletePraiseComment(String id) {
		if (NetworkUtil.isNetwork(mActivity)) {
			LoadingDialog.showLoading(mActivity);
			RequestParams params = new RequestParams();
			params.addBodyParameter("pid",id);
			params.addBodyParameter("objectId", newId);
			params.addBodyParameter("objectType", "1");
			params.addBodyParameter("likeType", "1");
			params.addBodyParameter("type", "1");
			getData(mActivity, 1001, "http://app.server.example/Comment/praiseComment", params, HttpRequest
					.HttpMethod.POST);
		} else {
			MToast.makeShortText(R.string.network_anomaly);
		}
	}

	/**
	 * Posts a reply to the comment with the given pid. It quotes beCommentContent and targets
	 * beId, and its result comes back as code 1002.
	 */
	private void replyComments(String beCommentContent, String beId, String pid) {
		if (NetworkUtil.isNetwork(mActivity)) {
			LoadingDialog.showLoading(mActivity);
			MDebug.debug(mActivity, "对象ID----" + newId);
			RequestParams params = new RequestParams();
			params.addBodyParameter("objectId", newId);
			params.addBodyParameter("objectType", "1");
			params.addBodyParameter("beCommentContent", beCommentContent);
			params.addBodyParameter("beId", beId);
			params.addBodyParameter("pid", pid);
			getData(mActivity, 1002, "http://app.server.example/Comment/replyComments", params, HttpRequest
					.HttpMethod.POST);
		} else {
			MToast.makeShortText(R.string.network_anomaly);
		}
	}

	public class ViewHolder {
		TextView userDuildTimeTxt;
		TextView userCommentNameTxt;
		RelativeLayout reportRL;
		TextView likeNumTxt;
		TextView contentTxt;
		RoundCornerImageView userHeadCommentImg;
		RelativeLayout likeRl;
		ImageView likeImg;
	}
}
