/*
 * Shows a list of JSON activity records as RecyclerView rows. Each row inflates one layout that
 * holds six alternative panels: a vote, a comment on an article or on a video, a followed channel,
 * and a published article or video. onBindViewHolder reads the record's "type" and "objectType"
 * strings, shows the matching panel, hides the rest and fills the visible panel's text and Glide
 * images. The list-changing methods edit the shared dataList and then refresh the whole adapter. A
 * click is routed from the row, through the position stored in its tag, to an optional
 * OnItemClickListener.
 */
package com.solnovex.wei.mframe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.utils.DateFormatterTool;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.view.RoundCornerImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One adapter instance is also the click listener for every row it creates, so onClick must
 * recover the row from the clicked view's tag rather than from a captured holder.
 */
public class MyAttentionSimpleAdapter extends
		BaseRecyclerAdapter<MyAttentionSimpleAdapter.SimpleAdapterViewHolder>
		implements View.OnClickListener {
	/**
	 * Public and held by reference, so the caller and this adapter share one list.
	 * getAdapterItemCount calls size() on it, so it must be non-null, and addMoreData and
	 * addNewData need it to accept additions.
	 */
	public List<JSONObject> dataList;
	/**
	 * Stays null until setOnItemClickListener is called; until then onClick does nothing.
	 */
	private OnItemClickListener mOnItemClickListener = null;
	/**
	 * Used for every Glide request and for the debug call in the holder constructor.
	 */
	private Context mContext;

	// 数据
	public MyAttentionSimpleAdapter(Context context, List<JSONObject> dataList) {
		// Stores the caller's list itself, so later additions here also show up in the caller's
		// list.
		this.dataList = dataList;
		this.mContext = context;
	}

	public void addMoreData(List<JSONObject> moreData) {
		// A null or empty batch is ignored and triggers no refresh.
		if (moreData != null && moreData.size() > 0) {
			// Inserting at index size() appends, so the new records follow the existing ones in
			// their own order.
			dataList.addAll(dataList.size(), moreData);
			notifyDataSetChanged();
		}
	}

	/**
	 * Unlike addMoreData, an empty non-null batch still causes a full refresh.
	 */
	public void addNewData(List<JSONObject> newData) {
		if (newData != null) {
			// Prepends while keeping the batch's order: [A, B] plus [X, Y] becomes [X, Y, A, B].
			// Every old row moves down, so the full refresh rebinds the rows and their position
			// tags.
			dataList.addAll(0, newData);
			notifyDataSetChanged();
		}
	}

	public void clear() {
		// Hands the shared list to the base class helper.
		clear(dataList);
	}

	@Override
	public int getAdapterItemCount() {
		return dataList.size();
	}

	@Override
	public int getAdapterItemViewType(int position) {
		// Each position gets its own view type, and RecyclerView reuses holders only within a
		// type. A row is therefore rebound only into a holder that was created for the same
		// position. onCreateViewHolder ignores the value.
		return position;
	}

	public JSONObject getItem(int position) {
		// Positions at or beyond the end give null instead of throwing.
		if (position < dataList.size()) {
			return dataList.get(position);
		} else {
			return null;
		}
	}

	@Override
	public SimpleAdapterViewHolder getViewHolder(View view) {
		// Built with reDraw false, so no views are looked up, every widget field stays null and
		// the AutoUtils scaling is not applied.
		return new SimpleAdapterViewHolder(view, false);
	}

	public void insert(JSONObject object, int position) {
		// Passes the shared list to the base class helper together with the record and the
		// position.
		insert(dataList, object, position);
	}

	// 重新赋值
	@Override
	public void onBindViewHolder(SimpleAdapterViewHolder holder, int position,
			boolean isItem) {

		//显示不同类型item内容
		try {
			// First pass: visibility only. A missing "type" or "objectType" key makes org.json
			// throw JSONException, which ends this block. Type "1" shows only the vote panel.
			if (dataList.get(position).getString("type").toString().equals("1")) {
				holder.commentNewsRootRl.setVisibility(View.GONE);
				holder.commentVideoRootLL.setVisibility(View.GONE);
				holder.voteRootRl.setVisibility(View.VISIBLE);
				holder.columnRootRl.setVisibility(View.GONE);
				holder.issueNewsRootRl.setVisibility(View.GONE);
				holder.issueVideoRootLL.setVisibility(View.GONE);
			}
			// Type "2" is a comment, split by objectType: "1" shows the article-comment panel and
			// "2" the video-comment panel. Any other objectType changes nothing.
			if (dataList.get(position).getString("type").toString().equals("2")) {
				if (dataList.get(position).getString("objectType").toString()
						.equals("1")) {
					holder.commentNewsRootRl.setVisibility(View.VISIBLE);
					holder.commentVideoRootLL.setVisibility(View.GONE);
					holder.voteRootRl.setVisibility(View.GONE);
					holder.columnRootRl.setVisibility(View.GONE);
					holder.issueNewsRootRl.setVisibility(View.GONE);
					holder.issueVideoRootLL.setVisibility(View.GONE);
				}
				if (dataList.get(position).getString("objectType").toString()
						.equals("2")) {
					holder.commentVideoRootLL.setVisibility(View.VISIBLE);
					holder.commentNewsRootRl.setVisibility(View.GONE);
					holder.voteRootRl.setVisibility(View.GONE);
					holder.columnRootRl.setVisibility(View.GONE);
					holder.issueNewsRootRl.setVisibility(View.GONE);
					holder.issueVideoRootLL.setVisibility(View.GONE);
				}
			}
			// Type "3" shows only the channel panel.
			if (dataList.get(position).getString("type").toString().equals("3")) {
				holder.commentNewsRootRl.setVisibility(View.GONE);
				holder.commentVideoRootLL.setVisibility(View.GONE);
				holder.voteRootRl.setVisibility(View.GONE);
				holder.columnRootRl.setVisibility(View.VISIBLE);
				holder.issueNewsRootRl.setVisibility(View.GONE);
				holder.issueVideoRootLL.setVisibility(View.GONE);
			}
			// Type "4" is a publication: objectType "1" shows the article panel and "2" the video
			// panel.
			if (dataList.get(position).getString("type").toString().equals("4")) {
				if (dataList.get(position).getString("objectType").toString()
						.equals("1")) {
					holder.commentNewsRootRl.setVisibility(View.GONE);
					holder.commentVideoRootLL.setVisibility(View.GONE);
					holder.voteRootRl.setVisibility(View.GONE);
					holder.columnRootRl.setVisibility(View.GONE);
					holder.issueNewsRootRl.setVisibility(View.VISIBLE);
					holder.issueVideoRootLL.setVisibility(View.GONE);
				}
				if (dataList.get(position).getString("objectType").toString()
						.equals("2")) {
					holder.commentVideoRootLL.setVisibility(View.GONE);
					holder.commentNewsRootRl.setVisibility(View.GONE);
					holder.voteRootRl.setVisibility(View.GONE);
					holder.columnRootRl.setVisibility(View.GONE);
					holder.issueNewsRootRl.setVisibility(View.GONE);
					holder.issueVideoRootLL.setVisibility(View.VISIBLE);
				}
			}

		} catch (JSONException e) {
			// The exception is only printed, so binding continues and the content blocks below
			// still run.
			e.printStackTrace();
		}
		//页面内容数据
		try {
			// Second pass: it sets the same visibility again and then fills the panel's content.
			// Each try block stands alone, so an exception in the vote block does not skip the
			// type 2–4 block, and the tag at the end is still set.
			if (dataList.get(position).getString("type").toString().equals("1")) {
				holder.commentNewsRootRl.setVisibility(View.GONE);
				holder.commentVideoRootLL.setVisibility(View.GONE);
				holder.voteRootRl.setVisibility(View.VISIBLE);
				holder.columnRootRl.setVisibility(View.GONE);
				holder.issueNewsRootRl.setVisibility(View.GONE);
				holder.issueVideoRootLL.setVisibility(View.GONE);
				// createTime must be a numeric string for Long.parseLong. A non-numeric value
				// throws NumberFormatException, which the JSONException catch does not handle, so
				// it leaves onBindViewHolder.
				holder.voteTimeTxt.setText(
						DateFormatterTool.friendlyTimeFormat(Long.parseLong(
								dataList.get(position).getString("createTime")
										.toString()))
								+ "   投了会玩票");
				// In the vote panel, "des" fills the title view and "title" fills the main-body
				// view.
				holder.voteNewTitleTxt.setText(dataList.get(position)
						.getString("des").toString());
				holder.voteMainbodyTxt.setText(dataList.get(position)
						.getString("title").toString());
				String thumb = dataList.get(position).getString("thumb");
				// Glide shows the same drawable while loading and on failure, crops to fill the
				// view and skips the fade-in animation.
				Glide.with(mContext).load(thumb)
						.placeholder(R.mipmap.pic_zhanwei_faxianbagua)
						.error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop()
						.dontAnimate()
						.into(holder.voteNewImg);
				holder.voteUserNameTxt.setText(dataList.get(position)
						.getString("nickname").toString());
				String img = dataList.get(position).getString("img");
				// The avatar uses the default portrait drawable instead of the picture placeholder
				// used for thumbnails.
				Glide.with(mContext).load(img)
						.placeholder(R.mipmap.icon_touxiang_moren)
						.error(R.mipmap.icon_touxiang_moren).centerCrop()
						.dontAnimate()
						.into(holder.voteUserHeadCommentImg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// Content for comment records. A comment with an objectType other than "1" or "2" gets
			// no content and keeps whatever panel state the first pass left.
			if (dataList.get(position).getString("type").toString().equals("2")) {
				if (dataList.get(position).getString("objectType").toString()
						.equals("1")) {
					holder.commentNewsRootRl.setVisibility(View.VISIBLE);
					holder.commentVideoRootLL.setVisibility(View.GONE);
					holder.voteRootRl.setVisibility(View.GONE);
					holder.columnRootRl.setVisibility(View.GONE);
					holder.issueNewsRootRl.setVisibility(View.GONE);
					holder.issueVideoRootLL.setVisibility(View.GONE);

					// The time line is the formatted createTime followed by a fixed label for
					// commenting on an article.
					holder.commentTimeTxt.setText(DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString())) + "  评论这篇文章");
					holder.newTitleText.setText(dataList.get(position).getString("title").toString());
					holder.newAuthorTxt.setText(dataList.get(position).getString("des").toString());
					// "viewCount" and "number" are shown as raw strings, with no numeric parsing,
					// in the view-count and comment-count views.
					holder.lookOverNumTxt.setText(dataList.get(position).getString("viewCount").toString());
					holder.newCommentNumText.setText(dataList.get(position).getString("number").toString());
					String newImage = dataList.get(position).getString("thumb");
					// The article cover uses the same placeholder and error drawable as the other
					// thumbnails.
					Glide.with(mContext).load(newImage)
							.placeholder(R.mipmap.pic_zhanwei_faxianbagua)
							.error(R.mipmap.pic_zhanwei_faxianbagua)
							.centerCrop()
							.dontAnimate()
							.into(holder.newImg);
				}
				if (dataList.get(position).getString("objectType").toString()
						.equals("2")) {
					holder.commentNewsRootRl.setVisibility(View.GONE);
					holder.commentVideoRootLL.setVisibility(View.VISIBLE);
					holder.voteRootRl.setVisibility(View.GONE);
					holder.columnRootRl.setVisibility(View.GONE);
					holder.issueNewsRootRl.setVisibility(View.GONE);
					holder.issueVideoRootLL.setVisibility(View.GONE);
					//视频时间
					holder.videoTimeTxt.setText(DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString())) + "    评论这个视频");
					//标题
					holder.videoNewTitleText.setText(dataList.get(position).getString("title").toString());
					//作者
					holder.videoNewAuthorTxt.setText(dataList.get(position).getString("des").toString());
					//浏览量
					holder.videoLookOverNumTxt.setText(dataList.get(position).getString("viewCount").toString());
					//评论量
					holder.videoCommentNumText.setText(dataList.get(position).getString("number").toString());
					// The video cover comes from "thumb", like the article cover.
					String videoImg = dataList.get(position).getString("thumb");
					//视频封面图
					Glide.with(mContext).load(videoImg)
							.placeholder(R.mipmap.pic_zhanwei_faxianbagua)
							.error(R.mipmap.pic_zhanwei_faxianbagua)
							.centerCrop()
							.dontAnimate()
							.into(holder.videoImg);
				}
			}
			// Channel-follow record. Unlike the comment panels, it also shows the acting user's
			// nickname and avatar.
			if (dataList.get(position).getString("type").toString().equals("3")) {
				holder.commentNewsRootRl.setVisibility(View.GONE);
				holder.voteRootRl.setVisibility(View.GONE);
				holder.columnRootRl.setVisibility(View.VISIBLE);
				holder.issueNewsRootRl.setVisibility(View.GONE);
				holder.issueVideoRootLL.setVisibility(View.GONE);
				holder.commentVideoRootLL.setVisibility(View.GONE);
				// createTime is parsed here as well, so the NumberFormatException case above
				// applies.
				holder.attentionTimeTxt.setText(DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString())) + "  关注了频道");
				holder.columnNameTxt.setText(dataList.get(position).getString("title").toString());
				holder.columnDescribeTxt.setText(dataList.get(position).getString("des").toString());
				// A local named thumb is allowed again here because the vote block's variable
				// belongs to another scope.
				String thumb = dataList.get(position).getString("thumb");
				Glide.with(mContext).load(thumb)
						.placeholder(R.mipmap.pic_zhanwei_faxianbagua)
						.error(R.mipmap.pic_zhanwei_faxianbagua)
						.centerCrop()
						.dontAnimate()
						.into(holder.columnImg);
				holder.columnUserNameTxt.setText(dataList.get(position).getString("nickname").toString());
				String img = dataList.get(position).getString("img");
				Glide.with(mContext).load(img)
						.placeholder(R.mipmap.icon_touxiang_moren)
						.error(R.mipmap.icon_touxiang_moren).centerCrop()
						.dontAnimate()
						.into(holder.columnUserHeadCommentImg);
			}
			// Published-content records. They carry the same fields as comment records plus the
			// publisher's avatar and nickname.
			if (dataList.get(position).getString("type").toString().equals("4")) {
				if (dataList.get(position).getString("objectType").toString()
						.equals("1")) {
					holder.commentNewsRootRl.setVisibility(View.GONE);
					holder.voteRootRl.setVisibility(View.GONE);
					holder.columnRootRl.setVisibility(View.GONE);
					holder.issueNewsRootRl.setVisibility(View.VISIBLE);
					holder.issueVideoRootLL.setVisibility(View.GONE);
					holder.commentVideoRootLL.setVisibility(View.GONE);
					// The publisher avatar is loaded before the text is set. A missing "img" key
					// therefore throws first and leaves every text view of this panel unset.
					String img = dataList.get(position).getString("img");
					Glide.with(mContext).load(img)
							.placeholder(R.mipmap.icon_touxiang_moren)
							.error(R.mipmap.icon_touxiang_moren).centerCrop()
							.dontAnimate()
							.into(holder.issueNewUserHeadImg);
					//用户名
					holder.issueNewUserNameTxt.setText(dataList.get(position).getString("nickname"));
					//时间
					holder.issueNewTiemTxt.setText(DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString())) + "  发布这篇文章");
					//文章标题
					holder.issueNewTitleText.setText(dataList.get(position).getString("title").toString());
					//作者
					holder.issueNewAuthorTxt.setText(dataList.get(position).getString("des").toString());
					//浏览量
					holder.issueNewLookOverNumTxt.setText(dataList.get(position).getString("viewCount").toString());
					//评论量
					holder.issueNewCommentNumText.setText(dataList.get(position).getString("number").toString());
					//文章配图
					String newMainbody = dataList.get(position).getString("thumb");
					// The article picture comes from "thumb", the same key the other panels use
					// for their main image.
					Glide.with(mContext).load(newMainbody)
							.placeholder(R.mipmap.pic_zhanwei_faxianbagua)
							.error(R.mipmap.pic_zhanwei_faxianbagua)
							.centerCrop()
							.dontAnimate()
							.into(holder.issueNewImg);
				}
				// The video publication mirrors the article branch, but writes to the issueVideo
				// widgets.
				if (dataList.get(position).getString("objectType").toString()
						.equals("2")) {
					holder.commentNewsRootRl.setVisibility(View.GONE);
					holder.voteRootRl.setVisibility(View.GONE);
					holder.columnRootRl.setVisibility(View.GONE);
					holder.issueNewsRootRl.setVisibility(View.GONE);
					holder.issueVideoRootLL.setVisibility(View.VISIBLE);
					holder.commentVideoRootLL.setVisibility(View.GONE);
					// The avatar view for this panel is issueVideoUserHeadCommentImg; the field
					// name does not follow the article panel's issueNewUserHeadImg.
					String img = dataList.get(position).getString("img");
					Glide.with(mContext).load(img)
							.placeholder(R.mipmap.icon_touxiang_moren)
							.error(R.mipmap.icon_touxiang_moren).centerCrop()
							.dontAnimate()
							.into(holder.issueVideoUserHeadCommentImg);
					//用户名
					holder.issueVideoUserNameTxt.setText(dataList.get(position).getString("nickname"));
					//时间
					holder.issueVideoTimeTxt.setText(DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString())) + "  发布这视频");
					//视频标题
					holder.issueVideoNewTitleText.setText(dataList.get(position).getString("title").toString());
					//作者
					holder.issueVideoNewAuthorTxt.setText(dataList.get(position).getString("des").toString());
					//浏览量
					holder.issueVideoLookOverNumTxt.setText(dataList.get(position).getString("viewCount").toString());
					//评论量
					holder.issueVideoCommentNumText.setText(dataList.get(position).getString("number").toString());
					//视频图
					String videoImg = dataList.get(position).getString("thumb");
					// The video picture uses the thumbnail placeholder, not the avatar one.
					Glide.with(mContext).load(videoImg)
							.placeholder(R.mipmap.pic_zhanwei_faxianbagua)
							.error(R.mipmap.pic_zhanwei_faxianbagua)
							.centerCrop()
							.dontAnimate()
							.into(holder.issueVideoImg);
				}
			}
		} catch (JSONException e1) {
			// Printed only; the row keeps whatever content was set before the failing key.
			e1.printStackTrace();
		}
		// Runs after every try block, so each bound row carries its position, even when its JSON
		// was incomplete. onClick relies on this tag.
		holder.itemView.setTag(position);
	}

	@Override
	public void onClick(View v) {
		// Without a registered listener, clicks are dropped.
		if (mOnItemClickListener != null) {
			// The tag is the position from the last bind, unboxed from Integer. After any list
			// change, the full refresh rebinds the rows so their tags match the new positions.
			mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
		}
	}

	// 绑定布局
	@Override
	public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType, boolean isItem) {
		// attachToRoot is false because RecyclerView attaches the row itself; parent is passed so
		// the layout parameters come from it.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.my_attention_listview_item, parent, false);
		// reDraw true makes the holder look up every panel's widgets.
		SimpleAdapterViewHolder vh = new SimpleAdapterViewHolder(
				itemView, true);
		// Every row shares this adapter as its listener, and the tag set in onBindViewHolder tells
		// the rows apart.
		itemView.setOnClickListener(this);
		return vh;
	}

	public void remove(int position) {
		// Delegates to the base class helper with the shared list.
		remove(dataList, position);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		// Replaces any earlier listener; passing null turns click delivery off.
		mOnItemClickListener = listener;
	}

	public void setData(List<JSONObject> dataList) {
		// Swaps in the caller's list reference as is, without null handling, then refreshes.
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	public void setDatas(List<JSONObject> datas) {
		// A non-null list replaces the reference. For null, the current list is emptied in place,
		// which also empties the list object that was handed in earlier.
		if (datas != null)
			this.dataList = datas;
		else
			this.dataList.clear();
		notifyDataSetChanged();
	}

	public static interface OnItemClickListener {
		/**
		 * position is the value read from the clicked row's tag, meaning the adapter position at
		 * its last bind.
		 */
		void onItemClick(View view, int position);
	}

	/**
	 * Holds references to the widgets of all six panels because they all live in the one row
	 * layout. The fields are filled only when the holder is built with reDraw true.
	 */
	public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
		
		//游客评论的id
		RoundCornerImageView newUserHeadCommentImg;
		/**
		 * Article-comment panel widgets; some are looked up but never written by onBindViewHolder.
		 */
		TextView newUserNameTxt;
		TextView newDuildTimeTxt;
		TextView commentTimeTxt;
		TextView newTitleText;
		ImageView meImg;
		TextView newAuthorTxt;
		ImageView eyesImg;
		TextView lookOverNumTxt;
		ImageView lookImg;
		TextView newCommentNumText;
		ImageView newImg;
		
		//视频评论的id
		TextView videoTimeTxt;
		/**
		 * Video-comment panel widgets, filled when type is "2" and objectType is "2".
		 */
		TextView videoNewTitleText;
		ImageView videoMeImg;
		TextView videoNewAuthorTxt;
		ImageView videoEyesImg;
		TextView videoLookOverNumTxt;
		ImageView videoLookImg;
		TextView videoCommentNumText;
		ImageView videoImg;
		
		//投票的id
		RoundCornerImageView voteUserHeadCommentImg;
		/**
		 * Vote panel widgets, filled for type "1".
		 */
		TextView voteUserNameTxt;
		TextView voteTimeTxt;
		ImageView voteNewImg;
		TextView voteNewTitleTxt;
		TextView voteMainbodyTxt;
		//频道
		TextView attentionTimeTxt;
		/**
		 * Channel panel widgets, filled for type "3".
		 */
		TextView columnNameTxt;
		TextView columnDescribeTxt;
		RoundCornerImageView columnImg;
		RoundCornerImageView columnUserHeadCommentImg;
		TextView columnUserNameTxt;	
		//发布文章
		TextView issueNewTiemTxt;
		/**
		 * Published-article widgets, filled when type is "4" and objectType is "1".
		 */
		TextView issueNewUserNameTxt;
		RoundCornerImageView issueNewUserHeadImg;
		TextView issueNewTitleText;
		TextView issueNewAuthorTxt;
		TextView issueNewLookOverNumTxt;
		TextView issueNewCommentNumText;
		ImageView issueNewImg;		
		
		//发布小视频
		TextView issueVideoTimeTxt;
		/**
		 * Published-video widgets, filled when type is "4" and objectType is "2".
		 */
		TextView issueVideoUserNameTxt;
		RoundCornerImageView issueVideoUserHeadCommentImg;
		TextView issueVideoNewTitleText;
		TextView issueVideoNewAuthorTxt;
		TextView issueVideoLookOverNumTxt;
		TextView issueVideoCommentNumText;
		ImageView issueVideoImg;
		
		/**
		 * Root container of the video-comment panel, toggled together with the other five roots.
		 */
		LinearLayout commentVideoRootLL;
		FrameLayout videoImgFrameLayout;
		
		/**
		 * Root of the article-comment panel. The two RelativeLayout fields below are looked up but
		 * not used in binding.
		 */
		LinearLayout commentNewsRootRl;
		RelativeLayout RelativeLayout;
		RelativeLayout RelativeLayout1;
		
		/**
		 * Roots of the vote, channel, published-article and published-video panels. Exactly one of
		 * the six roots is made visible for a recognised type.
		 */
		LinearLayout voteRootRl;
		LinearLayout columnRootRl;
		LinearLayout issueNewsRootRl;
		LinearLayout issueVideoRootLL;

		public SimpleAdapterViewHolder(View paramView, boolean reDraw) {
			super(paramView);
			// With reDraw false, the constructor only stores the view and leaves every field null.
			if (reDraw) {
				// Logs each time a row's views are looked up, which happens once per created
				// holder.
				MDebug.debug(mContext,"mViewHolder重绘制");
				
				//布局控件
				commentNewsRootRl = (LinearLayout) paramView.findViewById(R.id.commentNewsRootRl);
				// The roots are cast to LinearLayout, so the layout must declare these ids with
				// LinearLayout-compatible types, or the casts throw ClassCastException.
				commentVideoRootLL = (LinearLayout) paramView.findViewById(R.id.commentVideoRootLL);
				issueNewsRootRl = (LinearLayout) paramView.findViewById(R.id.issueNewsRootRl);
				issueVideoRootLL = (LinearLayout) paramView.findViewById(R.id.issueVideoRootLL);
				voteRootRl = (LinearLayout) paramView.findViewById(R.id.voteRootRl);
				columnRootRl = (LinearLayout) paramView.findViewById(R.id.columnRootRl);
				
				//发布小视频控件
				issueVideoTimeTxt=(TextView) paramView.findViewById(R.id.issueVideoTimeTxt);			
				// The id names match the field names one to one, so a renamed layout id needs the
				// matching lookup changed here.
				issueVideoUserNameTxt=(TextView) paramView.findViewById(R.id.issueVideoUserNameTxt);
				issueVideoUserHeadCommentImg=(RoundCornerImageView) paramView.findViewById(R.id.issueVideoUserHeadCommentImg);			
				issueVideoNewTitleText=(TextView) paramView.findViewById(R.id.issueVideoNewTitleText);			
				issueVideoNewAuthorTxt=(TextView) paramView.findViewById(R.id.issueVideoNewAuthorTxt);			
				issueVideoLookOverNumTxt=(TextView) paramView.findViewById(R.id.issueVideoLookOverNumTxt);			
				issueVideoCommentNumText=(TextView) paramView.findViewById(R.id.issueVideoCommentNumText);			
				issueVideoImg=(ImageView) paramView.findViewById(R.id.issueVideoImg);
				
				//游客评论控件
				newUserHeadCommentImg=(RoundCornerImageView) paramView.findViewById(R.id.newUserHeadCommentImg);
				newUserNameTxt=(TextView) paramView.findViewById(R.id.newUserNameTxt);			
				newDuildTimeTxt=(TextView) paramView.findViewById(R.id.newDuildTimeTxt);			
				commentTimeTxt=(TextView) paramView.findViewById(R.id.commentTimeTxt);			
				newTitleText=(TextView) paramView.findViewById(R.id.newTitleText);			
				meImg=(ImageView) paramView.findViewById(R.id.meImg);			
				newAuthorTxt=(TextView) paramView.findViewById(R.id.newAuthorTxt);			
				eyesImg=(ImageView) paramView.findViewById(R.id.eyesImg);			
				lookOverNumTxt=(TextView) paramView.findViewById(R.id.lookOverNumTxt);			
				lookImg=(ImageView) paramView.findViewById(R.id.lookImg);			
				newCommentNumText=(TextView) paramView.findViewById(R.id.newCommentNumText);			
				RelativeLayout=(RelativeLayout) paramView.findViewById(R.id.RelativeLayout);			
				newImg=(ImageView) paramView.findViewById(R.id.newImg);
				
				
				//投票控件
				voteUserHeadCommentImg=(RoundCornerImageView) paramView.findViewById(R.id.voteUserHeadCommentImg);
				voteUserNameTxt=(TextView) paramView.findViewById(R.id.voteUserNameTxt);
				voteTimeTxt=(TextView) paramView.findViewById(R.id.voteTimeTxt);
				voteNewImg=(ImageView) paramView.findViewById(R.id.voteNewImg);
				voteNewTitleTxt=(TextView) paramView.findViewById(R.id.voteNewTitleTxt);
				voteMainbodyTxt=(TextView) paramView.findViewById(R.id.voteMainbodyTxt);
				
				//频道控件
				attentionTimeTxt=(TextView) paramView.findViewById(R.id.attentionTimeTxt);			
				columnDescribeTxt=(TextView) paramView.findViewById(R.id.columnDescribeTxt);
				columnNameTxt=(TextView) paramView.findViewById(R.id.columnNameTxt);
				columnImg=(RoundCornerImageView) paramView.findViewById(R.id.columnImg);
				columnUserHeadCommentImg=(RoundCornerImageView) paramView.findViewById(R.id.columnUserHeadCommentImg);
				columnUserNameTxt=(TextView) paramView.findViewById(R.id.columnUserNameTxt);
				
				
				//游客评论视频控件
				videoTimeTxt=(TextView) paramView.findViewById(R.id.videoTimeTxt);
				videoNewTitleText=(TextView) paramView.findViewById(R.id.videoNewTitleText);			
				videoMeImg=(ImageView) paramView.findViewById(R.id.videoMeImg);			
				videoNewAuthorTxt=(TextView) paramView.findViewById(R.id.videoNewAuthorTxt);			
				videoEyesImg=(ImageView) paramView.findViewById(R.id.videoEyesImg);			
				videoLookOverNumTxt=(TextView) paramView.findViewById(R.id.videoLookOverNumTxt);			
				videoLookImg=(ImageView) paramView.findViewById(R.id.videoLookImg);			
				videoCommentNumText=(TextView) paramView.findViewById(R.id.videoCommentNumText);
				RelativeLayout1=(RelativeLayout) paramView.findViewById(R.id.RelativeLayout1);
				videoImg=(ImageView) paramView.findViewById(R.id.videoImg);
				
				videoImgFrameLayout=(FrameLayout) paramView.findViewById(R.id.videoImgFrameLayout);
				
				//发布文章控件
				issueNewTiemTxt=(TextView) paramView.findViewById(R.id.issueNewTiemTxt);
				issueNewUserNameTxt=(TextView) paramView.findViewById(R.id.issueNewUserNameTxt);
				issueNewUserHeadImg=(RoundCornerImageView) paramView.findViewById(R.id.issueNewUserHeadImg);
				issueNewTitleText=(TextView) paramView.findViewById(R.id.issueNewTitleText);
				issueNewAuthorTxt=(TextView) paramView.findViewById(R.id.issueNewAuthorTxt);
				issueNewLookOverNumTxt=(TextView) paramView.findViewById(R.id.issueNewLookOverNumTxt);
				issueNewCommentNumText=(TextView) paramView.findViewById(R.id.issueNewCommentNumText);
				issueNewImg=(ImageView) paramView.findViewById(R.id.issueNewImg);
				// Runs last, after every lookup, and applies the AutoLayout library's size scaling
				// to the whole row.
				AutoUtils.autoSize(paramView);
			}
		}
	}
}
