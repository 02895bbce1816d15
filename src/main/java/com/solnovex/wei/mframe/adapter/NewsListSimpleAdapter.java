/*
 * Shows the same JSON news records in a RecyclerView through the refresh library's
 * BaseRecyclerAdapter. onCreateViewHolder inflates the item layout, builds a holder that looks up
 * the child views, and registers this adapter as the row's click listener. onBindViewHolder uses
 * "categoryId" to pick the news block or the video block, fills it with optString values, loads
 * the thumbnail and the author image with Glide, and tags the row with its position. onClick reads
 * that tag back and passes it to the OnItemClickListener. The data methods append, prepend,
 * insert, remove, replace or clear the held list.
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
import com.solnovex.wei.mframe.utils.DateFormatterTool;
import com.solnovex.wei.mframe.view.RoundCornerImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListSimpleAdapter extends BaseRecyclerAdapter<NewsListSimpleAdapter.SimpleAdapterViewHolder> implements View.OnClickListener {
    private Context mContext;
    public List<JSONObject> dataList;
    /**
     * Stays null until setOnItemClickListener is called; until then row clicks do nothing.
     */
    private OnItemClickListener mOnItemClickListener = null;


    public NewsListSimpleAdapter(Context context, List<JSONObject> list) {
        dataList = list;
        mContext = context;
    }

    @Override
    public int getAdapterItemCount() {
        return dataList.size();
    }

    public void addMoreData(List<JSONObject> dataBeanList) {
        // Appends only a non-empty list, so an empty result causes no refresh; addNewData, by
        // contrast, notifies even for an empty list.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            dataList.addAll(dataList.size(), dataBeanList);
            notifyDataSetChanged();
        }
    }

    public void addNewData(List<JSONObject> dataBeanList) {
        if (dataBeanList != null) {
            dataList.addAll(0, dataBeanList);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        // Passes this adapter's list to the inherited clear helper.
        clear(dataList);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every row has type 0: both categories share one layout and differ only in which block is
        // visible.
        return 0;
    }


    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // Builds the holder with isItem false, so no child views are looked up and its view fields
        // stay null.
        return new SimpleAdapterViewHolder(view, false);
    }

    public void insert(JSONObject data, int position) {
        insert(dataList, data, position);
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, final int position, boolean isItem) {
        try {
            // getString throws JSONException if "categoryId" is missing; the exception is printed
            // and the visibility stays unchanged.
            if (dataList.get(position).getString("categoryId").toString().equals("1")) {
                holder.videoRootRl.setVisibility(View.GONE);
                holder.newsRootRl.setVisibility(View.VISIBLE);
            } else if (dataList.get(position).getString("categoryId").toString().equals("2")) {
                holder.videoRootRl.setVisibility(View.VISIBLE);
                holder.newsRootRl.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (dataList.get(position).getString("categoryId").toString().equals("1")) {
                holder.videoRootRl.setVisibility(View.GONE);
                holder.newsRootRl.setVisibility(View.VISIBLE);
                // optString returns an empty string for a missing key instead of throwing, so a
                // record without "title" shows blank text.
                holder.mNewTitleText.setText(dataList.get(position).optString("title").toString());
                holder.newAuthorTxt.setText(dataList.get(position).optString("author").toString());
                holder.lookOverNumTxt.setText(dataList.get(position).optString("viewCount").toString());
                holder.newCommentNumText.setText(dataList.get(position).optString("ticketCount").toString());
                String imageUrl = dataList.get(position).optString("thumb");
                Glide.with(mContext).load(imageUrl).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(holder.mNewImg);
                String userHeadImgUrl = dataList.get(position).optString("authorImg");
                Glide.with(mContext).load(userHeadImgUrl).placeholder(R.mipmap.icon_touxiang_moren).error(R.mipmap.icon_touxiang_moren).centerCrop().dontAnimate().into(holder.newsUserHeadImg);
            } else if (dataList.get(position).getString("categoryId").toString().equals("2")) {
                holder.videoRootRl.setVisibility(View.VISIBLE);
                holder.newsRootRl.setVisibility(View.GONE);
                holder.videoTitleText.setText(dataList.get(position).optString("title").toString());
                holder.videoAuthorTxt.setText(dataList.get(position).optString("author").toString());
                holder.videoLookOverNumTxt.setText(dataList.get(position).optString("viewCount").toString());
                holder.videoCommentNumText.setText(dataList.get(position).optString("ticketCount").toString());
                String imageUrl = dataList.get(position).optString("thumb");
                Glide.with(mContext).load(imageUrl).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(holder.videoImg);
                String userHeadImgUrl = dataList.get(position).optString("authorImg");
                Glide.with(mContext).load(userHeadImgUrl).placeholder(R.mipmap.icon_touxiang_moren).error(R.mipmap.icon_touxiang_moren).centerCrop().dontAnimate().into(holder.videoUserHeadImg);
                // optLong gives 0 when "duration" is missing, and that value is still formatted
                // and shown.
                holder.videoTimeTxt.setText(DateFormatterTool.formatDateTime(dataList.get(position).optLong("duration")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set outside both try blocks, so the position tag that onClick reads is always present,
        // even when binding failed.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // v is the row root registered in onCreateViewHolder; its tag is the position stored
            // at bind time.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    //自定义的ViewHolder持有每一个Item的的所有界面元素.
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout videoRootRl;
        public RelativeLayout newsRootRl;
        public TextView mNewTitleText;
        public TextView newAuthorTxt;
        public TextView lookOverNumTxt;
        public TextView newCommentNumText;
        public ImageView mNewImg;
        private RoundCornerImageView newsUserHeadImg;

        public TextView videoTitleText;
        public TextView videoAuthorTxt;
        public TextView videoLookOverNumTxt;
        public TextView videoCommentNumText;
        public ImageView videoImg;
        public TextView videoTimeTxt;
        private RoundCornerImageView videoUserHeadImg;

        /**
         * isItem is true only for holders made in onCreateViewHolder; in that case the child views
         * are looked up and the row is resized once.
         */
        public SimpleAdapterViewHolder(View view, boolean isItem) {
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
                newsUserHeadImg = (RoundCornerImageView) view.findViewById(R.id.newsUserHeadImg);
                videoUserHeadImg = (RoundCornerImageView) view.findViewById(R.id.videoUserHeadImg);
                AutoUtils.autoSize(view);
            }
        }
    }

    public JSONObject getItem(int position) {
        // Returns null for positions at or past the end rather than throwing.
        if (position < dataList.size()) {
            return dataList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflating with the parent but without attaching gives the root layout params suited to
        // the RecyclerView, which attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_listview_item, parent, false);
        SimpleAdapterViewHolder vh = new SimpleAdapterViewHolder(view, true);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        return vh;
    }

    public void remove(int position) {
        remove(dataList, position);
    }


    public void setData(List<JSONObject> datas) {
        // Replaces the reference with no null check, unlike setDatas, which clears the list on
        // null.
        this.dataList = datas;
        notifyDataSetChanged();
    }

    public void setDatas(List<JSONObject> dataBeanList) {
        if (dataBeanList != null) {
            dataList = dataBeanList;
            notifyDataSetChanged();
        } else {
            dataList.clear();
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    //define interface
    public interface OnItemClickListener {
        /**
         * position is the value tagged on the row at its last bind.
         */
        void onItemClick(View view, int position);
    }

}
