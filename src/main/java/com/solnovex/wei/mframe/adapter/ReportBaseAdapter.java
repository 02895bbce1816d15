/*
 * Shows ReportBean options as rows of a label and a check box. The check listener leaves at most
 * one bean checked. getView binds the label and check state from each bean and installs a listener
 * that, on a user toggle, clears every bean's flag, sets the tapped one when it became checked,
 * and refreshes through setDatas. The list is held by reference, so getDataList exposes the same
 * beans and flags.
 */
package com.solnovex.wei.mframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.bean.ReportBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ReportBaseAdapter extends BaseAdapter {
	private Context mContext;

	/**
	 * Only the holder of the row most recently bound; getView reloads it from the view tag each
	 * time.
	 */
	private ViewHolder mViewHolder = null;

	private ImageLoader imageLoader;

	private RequestQueue mRequestQueue;

	private LayoutInflater inflater;
	public List<ReportBean> dataList;

	public ReportBaseAdapter(Context context, List<ReportBean> list) {

		mContext = context;
		inflater = LayoutInflater.from(context);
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
			convertView = inflater.inflate(R.layout.report_gridview_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.columnNameTxt = (TextView) convertView.findViewById(R.id.columnNameTxt);
			mViewHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.mCheckBox);
			convertView.setTag(mViewHolder);
			AutoUtils.autoSize(convertView);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		try {
			// Replaced on every bind because rows are recycled, so each listener captures the
			// position of its current row.
			mViewHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Binding the box to its bean's state is not a user change.
					if (isChecked == dataList.get(position).isChecked()) {
						return;
					}
					// Example: tapping row 2 while row 0 is checked clears both flags and sets row
					// 2. Unchecking the checked row leaves none checked. setDatas with the same
					// list only triggers a redraw.
					if (isChecked) {
						for (int i = 0; i < dataList.size(); i++) {
							dataList.get(i).setChecked(false);
						}
						dataList.get(position).setChecked(true);
						setDatas(dataList);
					}else{
						for (int i = 0; i < dataList.size(); i++) {
							dataList.get(i).setChecked(false);
						}
						setDatas(dataList);
					}
				}
			});
			mViewHolder.columnNameTxt.setText(dataList.get(position).getMsg());
			
			// Runs after the listener is attached, so it fires that listener; the early return
			// keeps this sync from changing any bean.
			if (dataList.get(position).isChecked()) {
				mViewHolder.mCheckBox.setChecked(true);
			}else{
				mViewHolder.mCheckBox.setChecked(false);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * A non-null list is adopted by reference; a null list empties the current one in place.
	 * Either way the grid redraws.
	 */
	public void setDatas(List<ReportBean> list) {
		if (null != list) {
			dataList = list;
		} else {
			dataList.clear();
		}
		notifyDataSetChanged();
	}

	public void addNewData(List<ReportBean> list) {
		if (null != list) {
			dataList.addAll(0, list);
			notifyDataSetChanged();
		}
	}

	public void addMoreData(List<ReportBean> list) {
		if (null != list) {
			dataList.addAll(dataList.size(), list);
			notifyDataSetChanged();
		}
	}

	public List<ReportBean> getDataList() {
		return dataList;
	}

	public class ViewHolder {
		TextView columnNameTxt;
		CheckBox mCheckBox;
	}
}
