/*
 * Supplies a ListView with related-video rows built from a list of JSON records. Each row shows
 * the title, author, view count and ticketCount, with a thumbnail loaded by Glide. getView reuses
 * recycled rows through a ViewHolder kept in the view's tag, and setDatas, addNewData and
 * addMoreData change the held list and then redraw.
 */
package com.solnovex.wei.mframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.solnovex.wei.mframe.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONObject;

public class CorrelationVideoBaseAdapter extends BaseAdapter {
    public List<JSONObject> dataList;
    private Context mContext;
    private RequestQueue mRequestQueue;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    /**
     * Reassigned on every getView call to the holder of the row being bound; it keeps no
     * meaningful state between calls.
     */
    private CorrelationVideoBaseAdapter.ViewHolder mViewHolder = null;

    public CorrelationVideoBaseAdapter(Context context, List<JSONObject> dataList) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getCount() == 0) {
            return null;
        }
        // A fresh row is inflated, and its child views are looked up once, cached in the tag and
        // rescaled by AutoUtils. A recycled row just reads the cached holder back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.correlation_video_listview_item, null);
            mViewHolder = new CorrelationVideoBaseAdapter.ViewHolder();
            mViewHolder.newTitleText = (TextView) convertView.findViewById(R.id.newTitleText);
            mViewHolder.newAuthorTxt = (TextView) convertView.findViewById(R.id.newAuthorTxt);
            mViewHolder.lookOverNumTxt = (TextView) convertView.findViewById(R.id.lookOverNumTxt);
            mViewHolder.newCommentNumText = (TextView) convertView.findViewById(R.id.newCommentNumText);
            mViewHolder.videoImg = (ImageView) convertView.findViewById(R.id.videoImg);
            convertView.setTag(mViewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            mViewHolder = (CorrelationVideoBaseAdapter.ViewHolder) convertView.getTag();
        }
        // A failure reading any key stops the remaining fields from being set, but the row is
        // still returned.
        try {
            mViewHolder.newTitleText.setText(dataList.get(position).getString("title").toString());
            mViewHolder.newAuthorTxt.setText(dataList.get(position).getString("author").toString());
            mViewHolder.lookOverNumTxt.setText(dataList.get(position).getString("viewCount").toString());
            // The comment-count view shows the record's ticketCount value.
            mViewHolder.newCommentNumText.setText(dataList.get(position).getString("ticketCount").toString());
            String newImg=dataList.get(position).getString("thumb");
            Glide.with(mContext).load(newImg).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(mViewHolder.videoImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView newTitleText;//资讯名称
        public TextView newAuthorTxt;//作者
        public TextView lookOverNumTxt;//阅读量
        public TextView newCommentNumText;//评论
        public ImageView videoImg;//视频图片
    }

    public List<JSONObject> getDataList() {
        return dataList;
    }

    /**
     * setDatas(更改数据)
     *
     * @param list
     */
    public void setDatas(List<JSONObject> list) {
        // A null list clears the held list in place instead of swapping the reference.
        if (list != null) {
            dataList = list;
        } else {
            dataList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * addNewData
     * 新的数据加在新开头
     *
     * @param list
     */
    public void addNewData(List<JSONObject> list) {
        if (list != null) {
            // The new records go ahead of the existing ones, in their given order.
            dataList.addAll(0, list);
            notifyDataSetChanged();
        }
    }

    /**
     * addMoreData
     * 把新添加的数据加载列表末尾
     */
    public void addMoreData(List<JSONObject> list) {
        if (list != null) {
            // The new records are appended after the last existing one.
            dataList.addAll(dataList.size(), list);
            notifyDataSetChanged();
        }
    }
}
