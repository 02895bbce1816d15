/*
 * Lists comments as rows of user name and content taken from JSON objects, reusing recycled rows
 * through a tagged ViewHolder. The list is held by reference, and the data methods replace, clear
 * or extend it, each followed by a refresh.
 */
package com.solnovex.wei.mframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnovex.wei.mframe.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONObject;

public class SubclassCommentAdapter extends BaseAdapter {
	private Context mContext;

	private ViewHolder mViewHolder = null;

	private LayoutInflater inflater;
	private List<JSONObject> dataList;

	public SubclassCommentAdapter(Context context, List<JSONObject> list) {

		inflater = LayoutInflater.from(context);
		mContext = context;
		dataList = list;
	}

	@Override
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
		if (getCount() == 0) {
			return null;
		}
		if (convertView == null) {
			// The layout and view lookups run only for new rows; recycled rows return their holder
			// through the tag.
			convertView = inflater.inflate(R.layout.subclass_comment_detail_listview_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.userNameTxt = (TextView) convertView.findViewById(R.id.userNameTxt);
			mViewHolder.commentTxt = (TextView) convertView.findViewById(R.id.commentTxt);
			convertView.setTag(mViewHolder);
			AutoUtils.autoSize(convertView);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Any exception is logged. Fields set before the failure keep their new text and later
		// ones keep the recycled row's old text, so with userName present and content missing,
		// only the name updates.
		try {
			mViewHolder.userNameTxt.setText(dataList.get(position).getString("userName").toString());
			mViewHolder.commentTxt.setText(dataList.get(position).getString("content").toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * A non-null list is adopted by reference; a null list empties the current one in place.
	 */
	public void setDatas(List<JSONObject> list) {
		if (null != list) {
			dataList = list;
		} else {
			dataList.clear();
		}
		notifyDataSetChanged();
	}

	public void addNewData(List<JSONObject> list) {
		if (null != list) {
			dataList.addAll(0, list);
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends at index size(), so with [a] held and [b, c] passed the list becomes [a, b, c]. A
	 * null argument changes nothing and triggers no refresh.
	 */
	public void addMoreData(List<JSONObject> list) {
		if (null != list) {
			dataList.addAll(dataList.size(), list);
			notifyDataSetChanged();
		}
	}

	public List<JSONObject> getDataList() {
		return dataList;
	}

	public class ViewHolder {
		public TextView userNameTxt, commentTxt;
	}
}
