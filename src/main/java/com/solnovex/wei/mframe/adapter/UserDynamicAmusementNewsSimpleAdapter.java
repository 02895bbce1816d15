/*
 * Binds JSON news records to a RecyclerView through the refresh library's BaseRecyclerAdapter,
 * with one single-type row per record inflated from news_listview_item. Rows are created with the
 * adapter as their click listener. On bind, each row is filled with title, author, view count,
 * ticket count and a Glide-loaded thumbnail, and is tagged with its position so that onClick can
 * report it to the caller's OnItemClickListener. The data list is held by reference and changed
 * through the set, add, insert, remove and clear methods.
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

public class UserDynamicAmusementNewsSimpleAdapter extends BaseRecyclerAdapter<UserDynamicAmusementNewsSimpleAdapter.SimpleAdapterViewHolder> implements View.OnClickListener {
    /**
     * Public and shared with the caller; its size is the adapter's item count.
     */
    public List<JSONObject> dataList;
    private Context mContext;

    public UserDynamicAmusementNewsSimpleAdapter(Context context, List<JSONObject> list) {
        this.dataList = list;
        this.mContext = context;
    }

    @Override
    public int getAdapterItemCount() {
        return dataList.size();
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // Passing isItem false skips the child lookups, so every field of this holder stays null.
        return new SimpleAdapterViewHolder(view,false);
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflated against the parent to get layout params but not attached; the adapter then
        // becomes each row's click listener.
        View itemView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_listview_item, parent, false);
        SimpleAdapterViewHolder viewHolder = new SimpleAdapterViewHolder(itemView,true);
        itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(final SimpleAdapterViewHolder holder, final int position, boolean isItem) {
        // optString gives an empty string for a missing key, so every field of a recycled row is
        // reset and a missing image falls back to the error drawable.
        try {
            holder.mNewTitleText.setText(dataList.get(position).optString("title").toString());
            holder.newAuthorTxt.setText(dataList.get(position).optString("author").toString()); //作者
            holder.lookOverNumTxt.setText(dataList.get(position).optString("viewCount").toString());
            // Reads the ticketCount key, whereas the two synthesized-feed adapters read
            // ticket_count.
            holder.newCommentNumText.setText(dataList.get(position).optString("ticketCount").toString());
            String imgUrl = dataList.get(position).optString("thumb");
            Glide.with( mContext )
                    .load(imgUrl)
                    .placeholder( R.mipmap.pic_zhanwei_faxianbagua)
                    .error( R.mipmap.pic_zhanwei_faxianbagua)
                    .centerCrop()
                    .dontAnimate()
                    .into( holder.mNewImg );
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A boxed Integer that onClick reads back as the clicked row's position.
        holder.itemView.setTag(position);
    }

    /**
     * 在创建viewholder执行，在viewHolder执行了onclick监听
     */
    private OnItemClickListener mOnItemClickListener = null;
    @Override
    public void onClick(View v) {
        // When no listener is set, clicks are ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * 定义点击事件接口回调
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView mNewTitleText;
        public TextView newAuthorTxt;
        public TextView lookOverNumTxt;                    //查看人数
        public TextView newCommentNumText;                //评论数
        public ImageView mNewImg;

        /**
         * Only a data row (isItem true) gets its five children looked up and its sizes scaled;
         * other holders keep null fields.
         */
        public SimpleAdapterViewHolder(View view,boolean isItem) {
            super(view);
            if (isItem) {
                mNewTitleText = (TextView) view.findViewById(R.id.newTitleText);
                newAuthorTxt = (TextView) view.findViewById(R.id.newAuthorTxt);
                lookOverNumTxt = (TextView) view.findViewById(R.id.lookOverNumTxt);
                newCommentNumText = (TextView) view.findViewById(R.id.newCommentNumText);
                mNewImg = (ImageView) view.findViewById(R.id.newImg);
                AutoUtils.autoSize(view);
            }
        }
    }

    /**
     * A non-null list is taken by reference; null empties the current list in place and still
     * redraws.
     */
    public void setDatas(List<JSONObject> list) {
        if (list != null) {
            this.dataList = list;
        } else {
            dataList.clear();
        }
        notifyDataSetChanged();
    }
    /**
     * Stores the argument as given, without the null handling that setDatas applies.
     */
    public void setData(List<JSONObject> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    /**
     * Null and empty batches are skipped without a redraw; otherwise the batch is appended after
     * the last row.
     */
    public void addMoreData(List<JSONObject> list) {
        if (list != null&&list.size()>0){
            dataList.addAll(dataList.size(), list);
            notifyDataSetChanged();
        }

    }
    /**
     * Puts the batch ahead of existing rows in its own order; an empty batch still redraws.
     */
    public void addNewData(List<JSONObject> list) {
        if (list != null){
            dataList.addAll(0, list);
            notifyDataSetChanged();
        }
    }

    /**
     * Positions at or past the end give null rather than an exception.
     */
    public JSONObject getItem(int position){
        if (position < dataList.size()){
            return dataList.get(position);
        }else {
            return null;
        }
    }

    // 在指定位置插入数据
    public void insert(JSONObject data, int position) {
        // Hands this adapter's list to the base class helper, so the insert lands in dataList.
        insert(dataList,data,position);
    }

    // 删除数据
    public void remove(int position) {
        remove(dataList,position);
    }

    public void clear() {
        clear(dataList);
    }

}
