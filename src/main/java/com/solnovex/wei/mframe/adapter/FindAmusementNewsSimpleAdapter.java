/*
 * A RecyclerView adapter that shows news rows from a list of JSON objects, each with a thumbnail,
 * title, author, ticket count and view count. The caller's list is kept by reference: the add
 * methods change it in place, and the set methods swap it for another list. onBindViewHolder
 * stores each row's position as the item view's tag. Because this adapter is every row's click
 * listener, onClick reads that tag and passes the position to the registered OnItemClickListener.
 */
package com.solnovex.wei.mframe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.solnovex.wei.mframe.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FindAmusementNewsSimpleAdapter extends
		BaseRecyclerAdapter<FindAmusementNewsSimpleAdapter.SimpleAdapterViewHolder> implements
		View.OnClickListener {
	/**
	 * The caller's list, not a copy; the add methods change that same list.
	 */
	public List<JSONObject> dataList;

	public FindAmusementNewsSimpleAdapter(Context context,
			List<JSONObject> dataList) {
		this.dataList = dataList;
		this.mContext = context;
	}

	@Override
	public FindAmusementNewsSimpleAdapter.SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType,
																		 boolean isItem) {
		// Every row uses this adapter as its click listener, so one adapter serves all rows and
		// onClick tells them apart by the tag set during binding.
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.news_listview_item, parent, false);
		FindAmusementNewsSimpleAdapter.SimpleAdapterViewHolder vh = new FindAmusementNewsSimpleAdapter.SimpleAdapterViewHolder(
				view, true);
		view.setOnClickListener(this);
		return vh;
	}

	@Override
	public void onBindViewHolder(FindAmusementNewsSimpleAdapter.SimpleAdapterViewHolder holder, int position, boolean isItem) {
		// A missing key throws JSONException at that field, and the fields after it are not set
		// for this row. The text fields are cleared and the image is loaded first, so a recycled
		// holder does not keep an earlier row's text or image.
		holder.mNewTitleText.setText("");
		holder.newAuthorTxt.setText("");
		holder.newCommentNumText.setText("");
		holder.lookOverNumTxt.setText("");
		// optString gives an empty string for a missing key, so the image load below still runs
		// and shows the placeholder or error image.
		String thumb = dataList.get(position).optString("thumb");
		Glide.with(mContext).load(thumb).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(holder.mNewImg);
		try {
			holder.mNewTitleText.setText(dataList.get(position).getString("title").toString());
			holder.newAuthorTxt.setText(dataList.get(position).getString("author").toString());
			holder.newCommentNumText.setText(dataList.get(position).getString("ticket_count").toString());
			holder.lookOverNumTxt.setText(dataList.get(position).getString("viewCount").toString());//观看人数
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Stored as an Integer; onClick casts it back, so it must be set on every bind or a
		// clicked row would report a stale position.
		holder.itemView.setTag(position);
	}

	/**
	 * Views are looked up only when isItem is true. Holders made through getViewHolder pass false,
	 * so their view fields stay null.
	 */
	public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
		public ImageView mNewImg;
		public TextView newAuthorTxt;
		public TextView newCommentNumText;
		public TextView lookOverNumTxt;
		public TextView mNewTitleText;
		public SimpleAdapterViewHolder(View view, boolean isItem) {
			super(view);
			if (isItem) {
				mNewTitleText = (TextView) view.findViewById(R.id.newTitleText);
				newAuthorTxt = (TextView) view.findViewById(R.id.newAuthorTxt);//发布作者
				lookOverNumTxt = (TextView) view.findViewById(R.id.lookOverNumTxt);//观看人数
				newCommentNumText = (TextView) view.findViewById(R.id.newCommentNumText);
				mNewImg = (ImageView) view.findViewById(R.id.newImg);
				// Scales the row's sizes to the screen once, when the holder is created.
				AutoUtils.autoSize(view);
			}
		}
	}

	@Override
	public int getAdapterItemCount() {
		// The count always follows the current dataList, so after setData or setDatas it reflects
		// the new list.
		return dataList.size();
	}

	// Return the view type of the item at position for the purposes of view recycling.
	@Override
	public int getAdapterItemViewType(int position) {
		// Only one view type exists, so any row holder can be reused for any position.
		return 0;
	}

	// 在列表的顶端添加数据
	public void addNewData(List<JSONObject> newsInfors) {
		// Only null is ignored; an empty list still triggers a full refresh.
		if (newsInfors != null) {
			dataList.addAll(0, newsInfors);
			notifyDataSetChanged();
		}
	}

	// 在列表的尾端添加数据
	public void addMoreData(List<JSONObject> newsInfors) {
		// Unlike addNewData, this also skips empty lists, so nothing refreshes when no rows
		// arrive. For example, 20 rows plus 5 gives rows 0 to 24.
		if (newsInfors != null && newsInfors.size() > 0) {
			dataList.addAll(dataList.size(), newsInfors);
			notifyDataSetChanged();
		}
	}

	// 重新设置数据
	public void setData(List<JSONObject> newsInfors) {
		this.dataList = newsInfors;
		notifyDataSetChanged();
	}

	public void remove(int location) {
		// Passes this adapter's current list to the base class helper of the same name.
		remove(dataList, location);
	}

	public JSONObject getItem(int location) {
		// An index at or past the end returns null, but a negative index still throws from
		// List.get.
		if (location < dataList.size())
			return dataList.get(location);
		else
			return null;
	}

	public void insert(JSONObject newsInfo, int location) {
		insert(dataList, newsInfo, location);
	}

	public void clear() {
		clear(dataList);
	}

	private Context mContext;

	public static interface OnItemClickListener {
		public void onItemClick(View view, int position);

	}

	@Override
	public SimpleAdapterViewHolder getViewHolder(View view) {
		return new SimpleAdapterViewHolder(view, false);
	}

	public void setDatas(List<JSONObject> newNewsInforList) {
		// A null argument empties the list currently held, which is the caller's list if it was
		// passed in earlier.
		if (newNewsInforList != null)
			this.dataList = newNewsInforList;
		else
			dataList.clear();
		notifyDataSetChanged();
	}

	private FindAmusementNewsSimpleAdapter.OnItemClickListener mOnItemClickListener = null;

	public void setOnItemClickListener(
			FindAmusementNewsSimpleAdapter.OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	@Override
	public void onClick(View v) {
		// Clicks are dropped until a listener is set.
		if (mOnItemClickListener != null)
			mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
	}
}
