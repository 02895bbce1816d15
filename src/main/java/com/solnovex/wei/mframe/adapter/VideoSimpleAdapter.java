/*
 * Shows video JSON objects in a RecyclerView using the same row layout as the ListView adapter,
 * built on the refresh library's BaseRecyclerAdapter. onCreateViewHolder inflates each row and
 * registers this adapter as its click listener. onBindViewHolder fills the title, author,
 * "ticket_count", thumbnail and "viewCount" from each object and tags the row with its position,
 * so onClick can report that position to the OnItemClickListener. dataList is the caller's list
 * held by reference; the add, insert, remove, clear and set methods change or replace it, and
 * getAdapterItemCount reads its size.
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

import org.json.JSONObject;

/**
 * 视频数据
 * Simple视频数据
 */
public class VideoSimpleAdapter extends BaseRecyclerAdapter<VideoSimpleAdapter.SimpleAdapterViewHolder> implements View.OnClickListener {
    /**
     * Consulted on every click, so it can be set or replaced at any time; null means clicks are
     * ignored.
     */
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * Not copied from the caller, so changes on either side show after the next notify.
     */
    public List<JSONObject> dataList; // 数据源

    /**
     * Only passed to Glide for the thumbnail loads.
     */
    private Context mContext;//当前页面的上下文

    /**
     * 构造器
     *
     * @param dataList
     */
    public VideoSimpleAdapter(Context mContext, List<JSONObject> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;
    }

    @Override
    public int getAdapterItemCount() {
        return dataList.size();
    }


    @Override
    public int getAdapterItemViewType(int position) {
        // Every row shares one view type, so recycled holders are interchangeable.
        return 0;
    }


    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // Created with isItem false, leaving all view fields of this holder null.
        return new SimpleAdapterViewHolder(view, false);
    }

    /**
     * 添加数据
     *
     * @param data
     */
    public void addNewData(List<JSONObject> data) {
        if (data != null) {
            // New items go first, in their own order: [c, d] added to [a, b] gives [c, d, a, b],
            // and the whole list is redrawn since every position moved.
            dataList.addAll(0, data);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加更多数据
     *
     * @param data
     */
    public void addMoreData(List<JSONObject> data) {
        // Null or empty batches are ignored, so an empty page causes no redraw.
        if (data != null && data.size() > 0) {
            dataList.addAll(dataList.size(), data);
            notifyDataSetChanged();
        }
    }

    /**
     * 将某条数据插入到当前数据中
     *
     * @param item
     * @param position
     */
    public void insert(JSONObject item, int position) {
        // Delegates with the list currently held, which setData or setDatas may have replaced.
        insert(dataList, item, position);
    }

    /**
     * 将某条数据移除
     *
     * @param position
     */
    public void remove(int position) {
        remove(dataList, position);
    }

    public void clear() {
        clear(dataList);
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean withHeader) {
        // Uses the same layout and view ids as the ListView adapter, so both list styles share one
        // row design.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_listview_item, parent, false);
        SimpleAdapterViewHolder viewHolder = new SimpleAdapterViewHolder(itemView, true);
        // One listener object for every row; the clicked position is read back from the view's
        // tag.
        itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position, boolean isItem) {
        // An exception here, such as a position past the end of dataList, is printed and leaves
        // the row as it was.
        try {
            // optString gives an empty string for a missing key, so every field is rewritten on
            // each bind. The tag below is still set, so the row stays clickable.
            holder.videoTitleText.setText(dataList.get(position).optString("title").toString());
            holder.videoAuthorTxt.setText(dataList.get(position).optString("author").toString());
            holder.videoCommentNumText.setText(dataList.get(position).optString("ticket_count").toString());
            String imgUrl = dataList.get(position).optString("thumb");
            // The same placeholder covers loading and failure; dontAnimate avoids a fade when a
            // recycled row gets a new image.
            Glide.with(mContext).load(imgUrl).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(holder.videoImg);

            // The view count is set after the image load. A missing "viewCount" key gives an
            // empty count.
            holder.videoLookOverNumTxt.setText(dataList.get(position).optString("viewCount").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the tag always matches the latest bound position, even when binding
        // threw.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        // The tag is cast to int, so only the Integer set during binding may be stored there.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取位置
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView videoTitleText;//视频标题
        public TextView videoAuthorTxt;//作者
        public TextView videoLookOverNumTxt;//围观次数
        public TextView videoCommentNumText;//评论次数
        public ImageView videoImg;//视频图片
        public TextView videoTimeTxt;//影音时间

        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Item rows look up their views and are scaled by AutoUtils once, at creation, not on
            // each bind.
            if (isItem) {
                videoTitleText = (TextView) itemView.findViewById(R.id.videoTitleText);
                videoAuthorTxt = (TextView) itemView.findViewById(R.id.videoAuthorTxt);
                videoLookOverNumTxt = (TextView) itemView.findViewById(R.id.videoLookOverNumTxt);
                videoCommentNumText = (TextView) itemView.findViewById(R.id.videoCommentNumText);
                videoImg = (ImageView) itemView.findViewById(R.id.videoImg);
                videoTimeTxt = (TextView) itemView.findViewById(R.id.videoTimeTxt);
                AutoUtils.autoSize(itemView);
            }
        }
    }

    /**
     * 替换数据源并刷新
     *
     * @param data
     */
    public void setData(List<JSONObject> data) {
        // Replaces the reference without copying; later add calls change the new list.
        this.dataList = data;
        notifyDataSetChanged();
    }

    /**
     * onItemClick接口
     *
     * @Description: onItemClick接口, 调用 setOnItemClickListener 方法调用
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 设置onItemClick接口
     *
     * @param l
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    /**
     * 重置数据并刷新UI
     * 请在UI线程中运行
     *
     * @param result
     */
    public void setDatas(List<JSONObject> result) {
        // With null, the held list is cleared in place, emptying the caller's list as well.
        if (result != null) {
            this.dataList = result;
        } else {
            //清空对应的数据
            this.dataList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 获取JSONObject数据AT位置
     *
     * @param position 位于JSONObject数据源中的位置
     * @return
     */
    public JSONObject getItem(int position) {
        // Positions at or past the end give null; a negative position still reaches get and
        // throws.
        if (position < dataList.size()) {
            return dataList.get(position);
        }
        return null;
    }
}
