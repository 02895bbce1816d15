/*
 * Lists search suggestions from JSON objects, showing each object's suggestion text in a recycled
 * row and capping the list at ten rows. The data methods replace, clear, prepend to or append to
 * the held list, each followed by a refresh.
 */
package com.solnovex.wei.mframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovex.wei.mframe.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchHintAdapter extends BaseAdapter {
	private Context mContext;

	private ViewHolder mViewHolder = null;

	private LayoutInflater inflater;
	private List<JSONObject> dataList;

	public SearchHintAdapter(Context context, List<JSONObject> list) {

		inflater = LayoutInflater.from(context);
		mContext = context;
		dataList = list;
	}

	@Override
	public int getCount() {
		// Example: with 25 suggestions only positions 0 to 9 are shown; with 4, all 4 are.
		return dataList.size() <= 10 ? dataList.size() : 10;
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
			convertView = inflater.inflate(R.layout.search_hint_listview_item, null);
			mViewHolder = new ViewHolder();
			// findviewbyid
			mViewHolder.mainBodyTxt = (TextView) convertView.findViewById(R.id.mainBodyTxt);
			mViewHolder.closeRL = (RelativeLayout) convertView.findViewById(R.id.closeRL);

			convertView.setTag(mViewHolder);
			AutoUtils.autoSize(convertView);
		} else {
			// Recycled rows bring back their holder from the tag, so views are looked up only when
			// a row is first inflated.
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		try {
			// If the suggestion key is missing, the error is logged and the row keeps whatever
			// text its recycled view last held.
			mViewHolder.mainBodyTxt.setText(dataList.get(position).getString("suggestion"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * A null argument empties the current list in place instead of replacing it.
	 */
	public void setData(List<JSONObject> list) {
		if (null != list) {
			dataList = list;
		} else {
			dataList.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * Prepends, so new suggestions come first and may push old ones past the ten-row cap.
	 */
	public void addNewData(List<JSONObject> list) {
		if (null != list) {
			dataList.addAll(0, list);
			notifyDataSetChanged();
		}
	}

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
		public TextView mainBodyTxt;
		public RelativeLayout closeRL;
	}
}
