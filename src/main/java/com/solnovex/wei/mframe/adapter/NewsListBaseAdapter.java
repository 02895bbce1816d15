/*
 * Shows a list of JSON news records in a ListView. Each row uses one layout that holds both a news
 * block and a video block. The row's "categoryId" picks which block is visible: "1" shows news and
 * "2" shows video, while any other value leaves the visibility as it already was. The adapter
 * keeps the caller's list object itself. The add and set methods change or replace that list, then
 * call notifyDataSetChanged so the list redraws.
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

public class NewsListBaseAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the list passed to the constructor, not a copy, so changes made by addMoreData and
     * addNewData also show in the caller's list.
     */
    public List<JSONObject> dataList;
    private LayoutInflater inflater;
    private RequestQueue mRequestQueue;
    private ImageLoader imageLoader;

    /**
     * Holder for the row bound by the latest getView call; each call reassigns it, either to a new
     * holder or to the one tagged on a reused row.
     */
    private ViewHolder mViewHolder = null;

    public NewsListBaseAdapter(Context context, List<JSONObject> list) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.dataList = list;
    }

    public void addMoreData(List<JSONObject> dataBeanList) {
        if (dataBeanList != null) {
            // Inserting at index size() appends: 10 existing rows plus 5 new ones gives 15 rows,
            // with the new ones at 10 to 14.
            dataList.addAll(dataList.size(), dataBeanList);
            notifyDataSetChanged();
        }
    }

    public void addNewData(List<JSONObject> dataBeanList) {
        if (dataBeanList != null) {
            // Inserting at index 0 puts the new rows ahead of the old ones, in their given order:
            // 3 new rows before 10 old ones take positions 0 to 2.
            dataList.addAll(0, dataBeanList);
            notifyDataSetChanged();
        }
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
        // The id is just the position, so every id shifts when addNewData prepends rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getCount() == 0) {
            return null;
        }
        // A null convertView means no row can be reused. The row is inflated, its child views are
        // looked up once, and the holder is stored as the view's tag; reused rows read the holder
        // back from that tag.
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
            // Sets the first visibility of the new row from its category; getString throws
            // JSONException when "categoryId" is missing, and that is only printed.
            try {
                if (dataList.get(position).getString("categoryId").toString().equals("1")) {
                    mViewHolder.videoRootRl.setVisibility(View.GONE);
                    mViewHolder.newsRootRl.setVisibility(View.VISIBLE);
                } else if (dataList.get(position).getString("categoryId").toString().equals("2")) {
                    mViewHolder.videoRootRl.setVisibility(View.VISIBLE);
                    mViewHolder.newsRootRl.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            convertView.setTag(mViewHolder);
            // Runs only for newly inflated rows, so a reused row keeps the sizing it already got.
            AutoUtils.autoSize(convertView);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on every call, new row or reused, because a recycled row may have shown the
        // other category before; setting the visibility again keeps the blocks matched to this
        // record.
        try {
            if (dataList.get(position).getString("categoryId").toString().equals("1")) {
                mViewHolder.videoRootRl.setVisibility(View.GONE);
                mViewHolder.newsRootRl.setVisibility(View.VISIBLE);
                // Title is built as id, "--", categoryId, "::", title; for example id "7",
                // categoryId "1", title "Hello" gives "7--1::Hello".
                mViewHolder.mNewTitleText.setText(dataList.get(position).getString("id").toString() + "--" + dataList.get(position).getString("categoryId").toString() + "::" + dataList.get(position).getString("title").toString());
                mViewHolder.newAuthorTxt.setText(dataList.get(position).getString("author").toString());
                mViewHolder.lookOverNumTxt.setText(dataList.get(position).getString("viewCount").toString());
                mViewHolder.newCommentNumText.setText(dataList.get(position).getString("ticketCount").toString());
                String imageUrl = dataList.get(position).getString("thumb");
                // The same placeholder drawable is shown while loading and when the load fails;
                // centerCrop fills the thumbnail view.
                Glide.with(mContext).load(imageUrl).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(mViewHolder.mNewImg);
            } else if (dataList.get(position).getString("categoryId").toString().equals("2")) {
                mViewHolder.videoRootRl.setVisibility(View.VISIBLE);
                mViewHolder.newsRootRl.setVisibility(View.GONE);
                mViewHolder.videoTitleText.setText(dataList.get(position).getString("id").toString() + "--" + dataList.get(position).getString("categoryId").toString() + "::" + dataList.get(position).getString("title").toString());
                mViewHolder.videoAuthorTxt.setText(dataList.get(position).getString("author").toString());
                mViewHolder.videoLookOverNumTxt.setText(dataList.get(position).getString("viewCount").toString());
                mViewHolder.videoCommentNumText.setText(dataList.get(position).getString("ticketCount").toString());
                String imageUrl = dataList.get(position).getString("thumb");
                Glide.with(mContext).load(imageUrl).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(mViewHolder.videoImg);
            }
        } catch (Exception e) {
            // Catches any exception, so a missing key stops filling the row part way, after the
            // earlier fields were already set, instead of ending the app.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * A non-null list replaces the held reference; null instead clears the current list in place,
     * so the adapter never holds null.
     */
    public void setDatas(List<JSONObject> dataBeanList) {
        if (dataBeanList != null) {
            dataList = dataBeanList;
            notifyDataSetChanged();
        } else {
            dataList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the child views of one row, the fields of both the news block and the video block, so
     * findViewById runs only when a row is inflated.
     */
    public class ViewHolder {
        public RelativeLayout videoRootRl;
        public RelativeLayout newsRootRl;
        public TextView mNewTitleText;
        public TextView newAuthorTxt;
        public TextView lookOverNumTxt;
        public TextView newCommentNumText;
        public ImageView mNewImg;

        public TextView videoTitleText;
        public TextView videoAuthorTxt;
        public TextView videoLookOverNumTxt;
        public TextView videoCommentNumText;
        public ImageView videoImg;
        public TextView videoTimeTxt;
    }

}
