/*
 * Feeds a list of JSON records to a ListView as rows of one layout that holds both a news section
 * and a video section, showing one of them per row according to the record's category_id. The
 * adapter keeps the caller's list by reference: setDatas swaps it, addMoreData appends to it and
 * addNewData prepends to it, and each calls notifyDataSetChanged so the list redraws. getView
 * inflates a row and caches its ViewHolder in the row's tag on first use, then on every call
 * refills the visible section from the record at that position and starts a Glide image load into
 * it.
 */
package com.solnovex.wei.mframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.solnovex.wei.mframe.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SynthesizeBaseAdapter extends BaseAdapter{

    private Context mContext = null;
    private LayoutInflater inflater;
    /**
     * Holder of the row that getView is currently handling; it is reassigned on each call, so it
     * only means something during that call.
     */
    private ViewHolder mViewHolder = null;
    /**
     * Public and shared with the caller's list; changes made from outside show up only after
     * notifyDataSetChanged.
     */
    public List<JSONObject> dataList;
    private RequestQueue mRequestQueue;
    private ImageLoader imageLoader;

    public class ViewHolder{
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
    }

    /**
     * Appends the batch after the last row; a null batch is ignored and triggers no redraw.
     */
    public void addMoreData(List<JSONObject> imageBean) {
        if (imageBean!=null){
            dataList.addAll(dataList.size(), imageBean);
            notifyDataSetChanged();
        }
    }
    /**
     * Inserts the batch ahead of the existing rows, keeping the batch's own order, so row 0
     * becomes the batch's first record.
     */
    public void addNewData(List<JSONObject> imageBean) {
        if (imageBean!=null){
            dataList.addAll(0, imageBean);
            notifyDataSetChanged();
        }
    }

    public SynthesizeBaseAdapter(Context mContext,List<JSONObject> dataList) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    public List<JSONObject> getDataList() {
        return dataList;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when addNewData prepends rows.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getCount() == 0) {
            return null;
        }
        // A null convertView means there is no recycled row to reuse: inflate one, look up every
        // child once and store the holder in the tag, so that later calls for recycled rows skip
        // findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.recommend_listview_item, null);

            mViewHolder = new ViewHolder();
            mViewHolder.mNewTitleText = (TextView) convertView.findViewById(R.id.newTitleText);
            mViewHolder.newAuthorTxt = (TextView) convertView.findViewById(R.id.newAuthorTxt);
            mViewHolder.lookOverNumTxt = (TextView) convertView.findViewById(R.id.lookOverNumTxt);
            mViewHolder.newCommentNumText = (TextView) convertView.findViewById(R.id.newCommentNumText);
            mViewHolder.mNewImg = (ImageView) convertView.findViewById(R.id.newImg);

            mViewHolder.videoTitleText = (TextView) convertView.findViewById(R.id.videoTitleText);
            mViewHolder.videoAuthorTxt = (TextView) convertView.findViewById(R.id.videoAuthorTxt);
            mViewHolder.videoLookOverNumTxt = (TextView) convertView.findViewById(R.id.videoLookOverNumTxt);
            mViewHolder.videoCommentNumText = (TextView) convertView.findViewById(R.id.videoCommentNumText);
            mViewHolder.videoImg = (ImageView) convertView.findViewById(R.id.videoImg);
            mViewHolder.videoTimeTxt = (TextView) convertView.findViewById(R.id.videoTimeTxt);

            mViewHolder.videoRootRl = (RelativeLayout) convertView.findViewById(R.id.videoRootRl);
            mViewHolder.newsRootRl = (RelativeLayout) convertView.findViewById(R.id.newsRootRl);
            try {
                // getString throws JSONException when category_id is absent; the catch keeps the
                // new row and leaves both sections at their layout defaults.
                if (dataList.get(position).getString("category_id").toString().equals("1")) {
                    mViewHolder.videoRootRl.setVisibility(View.GONE);
                    mViewHolder.newsRootRl.setVisibility(View.VISIBLE);
                }else if (dataList.get(position).getString("category_id").toString().equals("2")) {
                    mViewHolder.videoRootRl.setVisibility(View.VISIBLE);
                    mViewHolder.newsRootRl.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            convertView.setTag(mViewHolder);
            // Scales the new row's sizes through the AutoLayout helper; recycled rows already
            // carry this scaling.
            AutoUtils.autoSize(convertView);
        }else{
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Runs for new and recycled rows alike, because a recycled row may still show the section
        // and text of its previous record. Category "1" fills the news section and "2" fills the
        // video section; any other value leaves the row as it was.
        try {
            if (dataList.get(position).getString("category_id").toString().equals("1")) {
                mViewHolder.videoRootRl.setVisibility(View.GONE);
                mViewHolder.newsRootRl.setVisibility(View.VISIBLE);
                // The title is built as id, "--", category, "::", title; for id 7, category 1 and
                // title Hello, the text reads 7--1::Hello.
                mViewHolder.mNewTitleText.setText(dataList.get(position).optString("id")+
                        "--"+dataList.get(position).getString("category_id").toString()+
                        "::"+
                        dataList.get(position).optString("title"));
                mViewHolder.newAuthorTxt.setText(dataList.get(position).optString("author")); //作者
                mViewHolder.newCommentNumText.setText(dataList.get(position).optString("ticket_count"));
                // With null as the default, a record without thumb passes null to Glide rather
                // than an empty string; the placeholder drawable shows until the load finishes.
                String imgUrl = dataList.get(position).optString("thumb", null);
                Glide.with( mContext )
                        .load(imgUrl)
                        .placeholder( R.mipmap.pic_zhanwei_faxianbagua)
                        .error( R.mipmap.pic_zhanwei_faxianbagua)
                        .centerCrop()
                        .dontAnimate()
                        .into( mViewHolder.mNewImg );

            }else if (dataList.get(position).getString("category_id").toString().equals("2")) {
                mViewHolder.videoRootRl.setVisibility(View.VISIBLE);
                mViewHolder.newsRootRl.setVisibility(View.GONE);
                mViewHolder.videoTitleText.setText(dataList.get(position).optString("id")+
                        "--"+dataList.get(position).getString("category_id").toString()+
                        "::"+dataList.get(position).optString("title"));
                mViewHolder.videoAuthorTxt.setText(dataList.get(position).optString("author")); //作者
                mViewHolder.videoCommentNumText.setText(dataList.get(position).optString("ticket_count"));
                String imgUrl = dataList.get(position).optString("thumb", null);
                Glide.with( mContext )
                        .load(imgUrl)
                        .placeholder( R.mipmap.pic_zhanwei_faxianbagua)
                        .error( R.mipmap.pic_zhanwei_faxianbagua)
                        .centerCrop()
                        .dontAnimate()
                        .into( mViewHolder.videoImg );

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * A non-null list replaces the held reference, so later addMoreData or addNewData calls change
     * the caller's list; null instead empties the current list in place and keeps the same list
     * object.
     */
    public void setDatas(List<JSONObject> list) {
        if (list != null)
        {
            this. dataList = list;
        }
        else
        {
            dataList.clear();
        }
        notifyDataSetChanged();
    }

}
