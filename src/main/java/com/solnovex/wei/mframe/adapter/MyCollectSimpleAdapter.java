/*
 * Feeds JSON records to a RecyclerView through the BaseRecyclerAdapter base class, showing each
 * record as the news or the video block of one shared row layout, chosen by objectType. Rows are
 * created in onCreateViewHolder and filled in onBindViewHolder. Item views created there send
 * their clicks to the adapter, which turns the position stored in the view's tag into an
 * OnItemClickListener call. The data list is held by reference: addMoreData, addNewData, setData
 * and setDatas change or replace it and then redraw, while insert, remove and clear pass it to the
 * base class's helpers.
 */
package com.solnovex.wei.mframe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.solnovex.wei.mframe.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

 //新闻收藏显示
public class MyCollectSimpleAdapter extends BaseRecyclerAdapter<MyCollectSimpleAdapter.SimpleAdapterViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * Stays null until setOnItemClickListener is called, and clicks are dropped while it is null.
     */
    private OnItemClickListener mOnItemClickListener = null;
    public List<JSONObject> dataList;


    public MyCollectSimpleAdapter(Context mContext, List<JSONObject> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;
    }

    /**
     * Appends at the end. A null or empty batch leaves the list alone and asks for no redraw.
     */
    public void addMoreData(List<JSONObject> newData) {
        if (newData != null && newData.size() > 0) {
            dataList.addAll(dataList.size(), newData);
            notifyDataSetChanged();
        }
    }

    /**
     * Puts the batch ahead of the existing rows and keeps its order. An empty batch changes
     * nothing but still triggers a redraw.
     */
    public void addNewData(List<JSONObject> lastData) {
        if (lastData != null) {
            dataList.addAll(0, lastData);
            notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The position comes from the tag set at the end of onBindViewHolder, so it is the
            // position the row had at its last bind.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setData(List<JSONObject> data) {
        // Swaps in the given list as it is, without the null handling that setDatas has.
        this.dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position, boolean isItem) {
        // Picks the visible block on its own, so a failure while filling text in the second try
        // still leaves the right block showing.
        try {
            if (dataList.get(position).getString("objectType").toString().equals("1")) {
                holder.videoRootRl.setVisibility(View.GONE);
                holder.newsRootRl.setVisibility(View.VISIBLE);
            }else if (dataList.get(position).getString("objectType").toString().equals("2")){
                holder.videoRootRl.setVisibility(View.VISIBLE);
                holder.newsRootRl.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (dataList.get(position).getString("objectType").toString().equals("1")) {
                holder.videoRootRl.setVisibility(View.GONE);
                holder.newsRootRl.setVisibility(View.VISIBLE);
                // Unlike MyCollectAdapter, the title here is the plain title field and the view
                // count is filled. A missing field shows as empty text, because optString returns
                // an empty string.
                holder.mNewTitleText.setText(dataList.get(position).optString("title").toString());
                holder.newAuthorTxt.setText(dataList.get(position).optString("author").toString());
                holder.lookOverNumTxt.setText(dataList.get(position).optString("viewCount").toString());
                holder.newCommentNumText.setText(dataList.get(position).optString("PlayTicketCount").toString());
                String picUrl = dataList.get(position).optString("img");

                Glide.with(mContext)
                        .load(picUrl)
                        .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                        .error(R.mipmap.pic_zhanwei_faxianbagua)
                        .centerCrop()
                        .dontAnimate()
                        .into(holder.mNewImg);

            }else if (dataList.get(position).getString("objectType").toString().equals("2")){
                holder.videoRootRl.setVisibility(View.VISIBLE);
                holder.newsRootRl.setVisibility(View.GONE);
                holder.videoTitleText.setText(dataList.get(position).optString("title").toString());
                holder.videoAuthorTxt.setText(dataList.get(position).optString("author").toString());
                holder.videoLookOverNumTxt.setText(dataList.get(position).optString("viewCount").toString());
                holder.videoCommentNumText.setText(dataList.get(position).optString("PlayTicketCount").toString());
                // Video rows also read img here, not thumb.
                String picUrl = dataList.get(position).optString("img");

                Glide.with(mContext)
                        .load(picUrl)
                        .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                        .error(R.mipmap.pic_zhanwei_faxianbagua)
                        .centerCrop()
                        .dontAnimate()
                        .into(holder.videoImg);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after both try blocks, so a JSON error still leaves a position in the tag for
        // onClick to read.
        holder.itemView.setTag(position);
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflating against the parent without attaching gives the row layout params from the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_listview_item, parent, false);
        // Passing true makes the holder look up every child view and scale the row.
        SimpleAdapterViewHolder viewHolder = new SimpleAdapterViewHolder(view, true);
        // A single listener, the adapter itself, serves every row created here.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // Holders made here skip the view lookups, so all their fields stay null and only itemView
        // is usable.
        return new SimpleAdapterViewHolder(view, false);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every row has type 0, so all rows share one recycled pool and only the objectType toggle
        // tells news from video.
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return dataList.size();
    }



    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void insert(JSONObject object, int position) {
        // insert, remove and clear work on whatever dataList currently is, so after setData or
        // setDatas they act on the newly set list.
        insert(dataList, object, position);
    }

    public void remove(int position) {
        remove(dataList, position);
    }

    public void clear() {
        clear(dataList);
    }

    public void setDatas(List<JSONObject> netDatas) {
        // Non-null input becomes the list itself. Null clears the current list in place, and the
        // caller that supplied that list sees the change.
        if (netDatas != null) {
            dataList = netDatas;
        } else {
            dataList.clear();
        }
        this.notifyDataSetChanged();
    }
    // 得到当前项的数据
    public JSONObject getItem(int position) {
        // A position at or past the end gives null. A negative position still reaches List.get and
        // throws IndexOutOfBoundsException.
        if (position < dataList.size()) {
            return dataList.get(position);
        } else {
            return null;
        }
    }



    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView mNewTitleText,newAuthorTxt,lookOverNumTxt,newCommentNumText;
        public ImageView mNewImg;
        public TextView videoTitleText; //视频
        public TextView videoAuthorTxt,videoLookOverNumTxt,videoCommentNumText;
        public ImageView videoImg;
        public TextView videoTimeTxt;
        public RelativeLayout videoRootRl, newsRootRl;

        public SimpleAdapterViewHolder(View view, boolean isItem) {
            super(view);

            // With isItem false every field stays null. Only true does the findViewById lookups
            // and the AutoUtils scaling.
            if (isItem) {
            mNewTitleText = (TextView)view.findViewById(R.id.newTitleText) ; //标题
            newAuthorTxt= (TextView)view.findViewById(R.id.newAuthorTxt) ; //作者 来源
            lookOverNumTxt = (TextView)view.findViewById(R.id.lookOverNumTxt);// 查看次数；
            newCommentNumText= (TextView)view.findViewById(R.id.newCommentNumText) ;// 评论次数
            mNewImg = (ImageView) view.findViewById(R.id.newImg);

            videoTitleText = (TextView) view.findViewById(R.id.videoTitleText);//视频标题
            videoAuthorTxt = (TextView) view.findViewById(R.id.videoAuthorTxt);
            videoLookOverNumTxt = (TextView) view.findViewById(R.id.videoLookOverNumTxt);
            videoCommentNumText = (TextView) view.findViewById(R.id.videoCommentNumText);
            videoImg = (ImageView) view.findViewById(R.id.videoImg);
            videoTimeTxt = (TextView) view.findViewById(R.id.videoTimeTxt);
            videoRootRl = (RelativeLayout) view.findViewById(R.id.videoRootRl);
            newsRootRl = (RelativeLayout) view.findViewById(R.id.newsRootRl);
                AutoUtils.autoSize(view);

            }
        }
    }

}
