/*
 * Binds JSON reply records to RecyclerView rows through the refresh library's BaseRecyclerAdapter.
 * Each row is inflated from one layout that holds two alternative sub-layouts. onBindViewHolder
 * picks one by whether beCommentContent is empty and wires avatar clicks to
 * OtherUserCenterActivity and title clicks to a news or video page chosen by objectType. Whole-row
 * clicks reach this adapter's own onClick, which reads the position stored in the row's tag and
 * forwards it to an optional listener. Every list-editing method works on the shared public
 * dataList.
 */
package com.solnovex.wei.mframe.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.activity.NewsWebViewActivity;
import com.solnovex.wei.mframe.activity.OtherUserCenterActivity;
import com.solnovex.wei.mframe.activity.VideoWebViewActivity;
import com.solnovex.wei.mframe.utils.DateFormatterTool;
import com.solnovex.wei.mframe.view.RoundCornerImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyMeSimpleAdapter extends BaseRecyclerAdapter<ReplyMeSimpleAdapter.SimpleAdapterViewHolder> implements View.OnClickListener{
	private Context mContext;
	private OnItemClickListener mOnItemClickListener = null;
	/**
	 * Held by reference: the list passed to the constructor, setData or setDatas is the one that
	 * later add and remove calls change.
	 */
	public List<JSONObject> dataList;
	
	public ReplyMeSimpleAdapter(Context context,List<JSONObject> list) {
		this.dataList = list;
		this.mContext = context;
	}

	/**
	 * Passes isItem false, so the holder looks up none of its child views and every field stays
	 * null.
	 */
	@Override
	public SimpleAdapterViewHolder getViewHolder(View view) {
		return new SimpleAdapterViewHolder(view, false);
	}

	@Override
	public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent,int viewType, boolean isItem) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reply_me_listview_item, parent, false);
		SimpleAdapterViewHolder mSimpleAdapterViewHolder = new SimpleAdapterViewHolder(view, true);
		// Makes the adapter itself the row click listener; onClick then depends on the position
		// tag that onBindViewHolder sets on itemView.
		view.setOnClickListener(this);
		return mSimpleAdapterViewHolder;
	}

	@Override
	public void onBindViewHolder(SimpleAdapterViewHolder holder,final int position, boolean isItem) {
		// A missing key throws JSONException and stops binding at that field. Both layouts are
		// then hidden, so nothing left from the recycled holder is shown.
		try {
			// An empty beCommentContent shows rootLayout2 with time, name, content and title only.
			// Any non-empty text shows rootLayout, which also carries the @user and the quoted
			// comment.
			if(dataList.get(position).getString("beCommentContent").toString().equals("")){
				holder.rootLayout.setVisibility(View.GONE);
				holder.rootLayout2.setVisibility(View.VISIBLE);
				// createTime arrives as a string and is parsed to a long before formatting. A
				// non-numeric value raises NumberFormatException, which is not a JSONException and
				// so propagates out of this method.
				holder.userDuildTimeTxt2.setText(DateFormatterTool.getDateToString(Long.parseLong(dataList.get(position).getString("createTime").toString())));
				holder.userCommentNameTxt2.setText(dataList.get(position).getString("userName").toString());
				holder.contentTxt2.setText(dataList.get(position).getString("content").toString());
				holder.titleTxt2.setText(dataList.get(position).getString("articleTitle").toString());
				String imageUrl = dataList.get(position).getString("userImg");
				// The same image stands in while loading and on failure. centerCrop fills the
				// avatar view, and dontAnimate turns off Glide's transition so recycled rows don't
				// flash.
				Glide.with(mContext)
		         .load(imageUrl)
		         .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
		         .error(R.mipmap.pic_zhanwei_faxianbagua)
		         .centerCrop()
		         .dontAnimate()
		         .into(holder.userHeadCommentImg2);
				// The listener captures the bind-time position and reads dataList only when
				// clicked, so it sees the list as it is at click time.
				holder.userHeadCommentImg2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							Intent intent = new Intent(mContext, OtherUserCenterActivity.class);
							intent.putExtra("ID", dataList.get(position).getString("userId").toString());
							mContext.startActivity(intent);
						} catch (JSONException e) {
								e.printStackTrace();
						}
					}
				});
				holder.titleTxt2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = null;
						try {
							// objectType "1" opens NewsWebViewActivity and "2" opens
							// VideoWebViewActivity. objectId is then passed to the chosen screen
							// as the ID extra.
							if(dataList.get(position).getString("objectType").equals("1"))//文章
					    	{
					    		intent=new Intent(mContext, NewsWebViewActivity.class);
					    	}
					    	if(dataList.get(position).getString("objectType").equals("2"))//视频
					    	{
					    		intent=new Intent(mContext, VideoWebViewActivity.class);
					    	}
					    	intent.putExtra("ID", dataList.get(position).getString("objectId").toString());
					    	mContext.startActivity(intent);
						} catch (JSONException e) {
								e.printStackTrace();
						}
					}
				});
			}else{
				// This branch fills the first sub-layout's fields, which also include the
				// replied-to user and the quoted comment.
				holder.rootLayout.setVisibility(View.VISIBLE);
				holder.rootLayout2.setVisibility(View.GONE);
				holder.userDuildTimeTxt.setText(DateFormatterTool.getDateToString(Long.parseLong(dataList.get(position).getString("createTime").toString())));
				holder.userCommentNameTxt.setText(dataList.get(position).getString("userName").toString());
				String imageUrl = dataList.get(position).getString("userImg");
				Glide.with(mContext)
		         .load(imageUrl)
		         .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
		         .error(R.mipmap.pic_zhanwei_faxianbagua)
		         .centerCrop()
		         .dontAnimate()
		         .into(holder.userHeadCommentImg);
				holder.contentTxt.setText(dataList.get(position).getString("content").toString());
				// The replied-to user's name gets an "@" prefix, so a beUserName of "abc" shows as
				// "@abc".
				holder.replyUserNameTxt.setText("@" + dataList.get(position).getString("beUserName").toString());
				holder.titleTxt.setText(dataList.get(position).getString("articleTitle").toString());
				holder.replyUserContentTxt.setText(dataList.get(position).getString("beCommentContent").toString());
				holder.userHeadCommentImg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							Intent intent = new Intent(mContext, OtherUserCenterActivity.class);
							intent.putExtra("ID", dataList.get(position).getString("userId").toString());
							mContext.startActivity(intent);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				holder.titleTxt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = null;
						try {
							if(dataList.get(position).getString("objectType").equals("1"))//文章
					    	{
					    		intent=new Intent(mContext, NewsWebViewActivity.class);
					    	}
					    	if(dataList.get(position).getString("objectType").equals("2"))//视频
					    	{
					    		intent=new Intent(mContext, VideoWebViewActivity.class);
					    	}
					    	intent.putExtra("ID", dataList.get(position).getString("objectId").toString());
					    	mContext.startActivity(intent);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
			holder.rootLayout.setVisibility(View.GONE);
			holder.rootLayout2.setVisibility(View.GONE);
		}
		// Set even after a failed bind, so a row click always finds a position, and it is the
		// position from the latest bind.
		holder.itemView.setTag(position);
	}

	@Override
	public int getAdapterItemCount() {
		return dataList.size();
	}
	/**
	 * A position at or past the end returns null instead of throwing; a negative position still
	 * reaches List.get.
	 */
	public JSONObject getItem(int position) {
		if (position < dataList.size()) {
			return dataList.get(position);
		} else {
			return null;
		}
	}
	/**
	 * Replaces the list by reference without a null check, then redraws every row.
	 */
	public void setData(List<JSONObject> list){
		dataList = list;
		notifyDataSetChanged();  //通知数据发生了改变
	}
	/**
	 * Delegates to the base adapter's helper, passing the current dataList.
	 */
	public void clear() {
		clear(dataList);
	}
	
	/**
	 * Unlike setData, a null argument empties the current list in place, while a non-null one is
	 * adopted by reference.
	 */
	public void setDatas(List<JSONObject> list) {
		if (null != list) {
			dataList  = list;
		}else{
			dataList.clear();
		}
		notifyDataSetChanged();
	}
	/**
	 * Prepends: with [c] held and [a, b] passed, the list becomes [a, b, c]. A null argument
	 * changes nothing and triggers no refresh.
	 */
	public void addNewData(List<JSONObject> list) {
        if (null != list) {
        	dataList.addAll(0, list);
        	notifyDataSetChanged();
        }
    }
	/**
	 * Appends at index size(), so [c] plus [a, b] gives [c, a, b].
	 */
	public void addMoreData(List<JSONObject> list) {
        if (null != list) {
        	dataList.addAll(dataList.size(), list);
        	notifyDataSetChanged();
        }
    }
	
	public void remove(int position) {
		remove(dataList, position);
	}
	public void insert(JSONObject entity, int position) {
		insert(dataList, entity, position);
	}
	/**
	 * Holds the views of both sub-layouts. The fields ending in 2 are the ones filled in the
	 * branch that shows rootLayout2.
	 */
	public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder{
		RoundCornerImageView userHeadCommentImg,userHeadCommentImg2;
		TextView userCommentNameTxt,userCommentNameTxt2,userDuildTimeTxt,userDuildTimeTxt2,contentTxt,contentTxt2;
		TextView replyUserNameTxt,replyUserContentTxt,titleTxt,titleTxt2;
		LinearLayout rootLayout,rootLayout2;
		
		public SimpleAdapterViewHolder(View view, boolean isItem) {
			super(view);
			if (isItem) {
				userHeadCommentImg = (RoundCornerImageView) view.findViewById(R.id.userHeadCommentImg);
				userCommentNameTxt = (TextView) view.findViewById(R.id.userCommentNameTxt);
				userDuildTimeTxt = (TextView) view.findViewById(R.id.userDuildTimeTxt);
				contentTxt = (TextView) view.findViewById(R.id.contentTxt);
				replyUserNameTxt = (TextView) view.findViewById(R.id.replyUserNameTxt);
				replyUserContentTxt = (TextView) view.findViewById(R.id.replyUserContentTxt);
				titleTxt = (TextView) view.findViewById(R.id.titleTxt);
				userHeadCommentImg2 = (RoundCornerImageView) view.findViewById(R.id.userHeadCommentImg2);
				userCommentNameTxt2 = (TextView) view.findViewById(R.id.userCommentNameTxt2);
				userDuildTimeTxt2 = (TextView) view.findViewById(R.id.userDuildTimeTxt2);
				contentTxt2 = (TextView) view.findViewById(R.id.contentTxt2);
				titleTxt2 = (TextView) view.findViewById(R.id.titleTxt2);
				rootLayout = (LinearLayout) view.findViewById(R.id.rootLayout);
				rootLayout2 = (LinearLayout) view.findViewById(R.id.rootLayout2);
				// Scales the row's sizes with the AutoLayout helper once, when the holder is
				// created, not on every bind.
				AutoUtils.autoSize(view);
			}
		}
	}
	public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
	public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * With no listener set, row clicks are ignored. The position is the bind-time value stored in
     * the tag.
     */
    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(view,(Integer)view.getTag());
        }
    }
	/**
	 * Always 0: every row shares one layout, and the two variants are switched by visibility
	 * instead.
	 */
	@Override
	public int getAdapterItemViewType(int position) {
		return 0;
	}
}
