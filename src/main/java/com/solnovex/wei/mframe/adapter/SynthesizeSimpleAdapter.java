/*
 * Binds JSON records to a RecyclerView through the refresh library's BaseRecyclerAdapter, reusing
 * one row layout that has a news section and a video section, chosen per row by category_id.
 * onCreateViewHolder inflates each row, looks up its children in SimpleAdapterViewHolder and
 * registers the adapter itself as the row's click listener. onBindViewHolder fills the matching
 * section and stores the position in the row's tag, and onClick turns that tag back into a
 * position for the caller's OnItemClickListener. The data list is held by reference and changed by
 * the set, add, insert, remove and clear methods.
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

public class SynthesizeSimpleAdapter extends BaseRecyclerAdapter<SynthesizeSimpleAdapter.SimpleAdapterViewHolder> implements View.OnClickListener {
    /**
     * Public and shared with the caller; getAdapterItemCount reads its size on every call.
     */
    public List<JSONObject> dataList;
    private Context mContext;

    public SynthesizeSimpleAdapter(Context context,List<JSONObject> list) {
        this.dataList = list;
        this.mContext = context;
    }

    @Override
    public int getAdapterItemCount() {
        return dataList.size();
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        return new SimpleAdapterViewHolder(view,false);
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflated against the parent to get its layout params but not attached, since
        // RecyclerView attaches rows itself.
        View itemView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_listview_item, parent, false);
        SimpleAdapterViewHolder viewHolder = new SimpleAdapterViewHolder(itemView,true);
        // One listener, this adapter, serves every row; rows are told apart by the position tag
        // set at bind time.
        itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // A single view type means every row shares one layout, so onBindViewHolder must switch
        // the two sections itself.
        return 0;
    }

    @Override
    public void onBindViewHolder(final SimpleAdapterViewHolder holder, final int position, boolean isItem) {
        try {
            // Sets the section visibility first; if category_id is missing, getString throws and
            // both blocks are skipped, leaving a recycled row showing its previous content.
            if (dataList.get(position).getString("category_id").toString().equals("1")) {
                holder.videoRootRl.setVisibility(View.GONE);
                holder.newsRootRl.setVisibility(View.VISIBLE);
            }else if (dataList.get(position).getString("category_id").toString().equals("2")) {
                holder.videoRootRl.setVisibility(View.VISIBLE);
                holder.newsRootRl.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Category "1" fills the news section and "2" fills the video section; the title here
            // is the plain title field, without the id prefix the ListView adapter adds. optString
            // on thumb yields an empty string when the key is absent.
            if (dataList.get(position).getString("category_id").toString().equals("1")) {
                holder.videoRootRl.setVisibility(View.GONE);
                holder.newsRootRl.setVisibility(View.VISIBLE);
                holder.mNewTitleText.setText(dataList.get(position).optString("title"));
                holder.newAuthorTxt.setText(dataList.get(position).optString("author")); //作者
                holder.newCommentNumText.setText(dataList.get(position).optString("ticket_count"));
                String imgUrl = dataList.get(position).optString("thumb");
                Glide.with( mContext )
                        .load(imgUrl)
                        .placeholder( R.mipmap.pic_zhanwei_faxianbagua)
                        .error( R.mipmap.pic_zhanwei_faxianbagua)
                        .centerCrop()
                        .dontAnimate()
                        .into( holder.mNewImg );
                // This runs after the image request; a missing "viewCount" key shows an empty
                // text.
                holder.lookOverNumTxt.setText(dataList.get(position).optString("viewCount"));
            }else if (dataList.get(position).getString("category_id").toString().equals("2")) {
                holder.videoRootRl.setVisibility(View.VISIBLE);
                holder.newsRootRl.setVisibility(View.GONE);
                holder.videoTitleText.setText(dataList.get(position).optString("title"));
                holder.videoAuthorTxt.setText(dataList.get(position).optString("author")); //作者
                holder.videoCommentNumText.setText(dataList.get(position).optString("ticket_count"));
                String imgUrl = dataList.get(position).optString("thumb");
                Glide.with( mContext )
                        .load(imgUrl)
                        .placeholder( R.mipmap.pic_zhanwei_faxianbagua)
                        .error( R.mipmap.pic_zhanwei_faxianbagua)
                        .centerCrop()
                        .dontAnimate()
                        .into( holder.videoImg );
                holder.videoLookOverNumTxt.setText(dataList.get(position).optString("viewCount"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored as a boxed Integer so that onClick can cast it back to the row's position as of
        // its last bind.
        holder.itemView.setTag(position);
    }

    /**
     * 在创建viewholder执行，在viewHolder执行了onclick监听
     */
    private OnItemClickListener mOnItemClickListener = null;
    @Override
    public void onClick(View v) {
        // Clicks are dropped until setOnItemClickListener is called, and again if it is set to
        // null.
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

        public TextView videoTitleText;
        public TextView videoAuthorTxt;
        public TextView videoLookOverNumTxt;                    //查看人数
        public TextView videoCommentNumText;                //评论数
        public ImageView videoImg;
        public TextView videoTimeTxt;                         //时间

        public RelativeLayout videoRootRl;
        public RelativeLayout newsRootRl;

        /**
         * isItem separates a data row, whose children are found and scaled, from a holder built by
         * getViewHolder, whose fields stay null.
         */
        public SimpleAdapterViewHolder(View view,boolean isItem) {
            super(view);
            if (isItem) {
                mNewTitleText = (TextView) view.findViewById(R.id.newTitleText);
                newAuthorTxt = (TextView) view.findViewById(R.id.newAuthorTxt);
                lookOverNumTxt = (TextView) view.findViewById(R.id.lookOverNumTxt);
                newCommentNumText = (TextView) view.findViewById(R.id.newCommentNumText);
                mNewImg = (ImageView) view.findViewById(R.id.newImg);

                videoTitleText = (TextView) view.findViewById(R.id.videoTitleText);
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

    /**
     * A non-null list becomes the held list by reference; null clears the current list in place
     * and still redraws.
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
     * Skips both null and empty batches, so no redraw happens when a load returns nothing.
     */
    public void addMoreData(List<JSONObject> list) {
        if (list != null&&list.size()>0){
            dataList.addAll(dataList.size(), list);
            notifyDataSetChanged();
        }

    }
    /**
     * Prepends the batch before the first row; an empty batch still triggers a redraw.
     */
    public void addNewData(List<JSONObject> list) {
        if (list != null){
            dataList.addAll(0, list);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null for a position at or past the end instead of throwing; a negative position
     * still reaches List.get, which throws IndexOutOfBoundsException.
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
        // Delegates to the base class's list helper with this adapter's own list, so insert,
        // remove and clear all act on dataList.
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
