/*
 * A ListView adapter for saved search history that shows at most ten entries. Each row has a close
 * area. Tapping it deletes that entry through TableService, reloads the whole history from storage
 * and swaps the reloaded list in. When nothing is left, it broadcasts an intent so other parts of
 * the app can react to the empty history.
 */
package com.solnovex.wei.mframe.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.bean.SearchHistoryEntity;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.service.TableService;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class HistorySearchAdapter extends BaseAdapter {

	/**
	 * Shared by every getView call and always reassigned before use, so it only points at the row
	 * being built.
	 */
	private ViewHolder mViewHolder = null;
	private Context mContext;
	private LayoutInflater inflater;
	private List<SearchHistoryEntity> dataList;

	public HistorySearchAdapter(Context context, List<SearchHistoryEntity> list) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
		this.dataList = list;
	}

	public void addNewData(List<SearchHistoryEntity> newNewsInforList) {
		if (newNewsInforList != null) {
			dataList.addAll(0, newNewsInforList);
			notifyDataSetChanged();
		}
	}

	public void addMoreData(List<SearchHistoryEntity> newNewsInforList) {
		if (newNewsInforList != null) {
			dataList.addAll(dataList.size(), newNewsInforList);
			notifyDataSetChanged();
		}
	}

	// 获得搜索历史List
	public List<SearchHistoryEntity> getDataList() {
		return dataList;
	}

	// 最多显示10条
	public int getCount() {
		// Caps the count at ten. With 14 saved entries, rows 0 to 9 are shown and the rest stay in
		// dataList.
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
			// Inflated without a parent, so any layout params on the item's root are not applied
			// by the parent.
			convertView = inflater.inflate(R.layout.search_history_listview_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.mainBodyTxt = (TextView) convertView.findViewById(R.id.mainBodyTxt);//搜索详情
			mViewHolder.closeRL = (RelativeLayout) convertView.findViewById(R.id.closeRL);
			convertView.setTag(mViewHolder);

			AutoUtils.autoSize(convertView);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		mViewHolder.mainBodyTxt.setText(dataList.get(position).getMainbody());

		// The listener is set again on every call so the captured position matches the row this
		// view now shows.
		mViewHolder.closeRL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MToast.makeShortText("删除");
				TableService.deleteById(dataList.get(position).getId());
				List<SearchHistoryEntity> lists = TableService.querySearchHistoryList();
				// The empty check runs on the reloaded list before it replaces the adapter's data.
				if (lists.size() == 0) {
					Intent intent = new Intent("packageName.search_history_be_empty");
					mContext.sendBroadcast(intent);
				}
				setData(lists);
			}
		});
		return convertView;
	}

	public void setData(List<SearchHistoryEntity> newNewsInforList) {
		// A null argument clears the held list in place instead of keeping a null reference.
		if (newNewsInforList != null)
			this.dataList = newNewsInforList;
		else
			dataList.clear();
		notifyDataSetChanged();
	}

	public class ViewHolder {
		public TextView mainBodyTxt;
		public RelativeLayout closeRL;
	}

}
