/*
 * Binds a list of news JSON objects to ListView rows. Each row shows an id, category and title
 * line, the author, a ticket count and a thumbnail loaded by Glide. The list is held by reference
 * and shared with callers through the public field and getDataList. addNewData prepends,
 * addMoreData appends and setDatas replaces or empties it, and each then calls
 * notifyDataSetChanged so the ListView asks getCount and getView again. getView reuses rows
 * through a ViewHolder kept in each view's tag.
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

/**
 * 新闻列表BaseAdapter
 */
public class AmusementNewsBaseAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Held by reference, not copied, so the caller's list and this field are one object and
     * additions here change the caller's list too. It is public, so outside code can read or
     * replace it directly.
     */
    public List<JSONObject> dataList;
    /**
     * Scratch holder shared across getView calls; it points at the current row's holder only for
     * the duration of one call.
     */
    private ViewHolder mViewHolder = null;
    private ImageLoader imageLoader;
    private RequestQueue mRequestQueue;

    public AmusementNewsBaseAdapter(Context context, List<JSONObject> dataList) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.dataList = dataList;
    }


    //更多数据List集合追加
    public void addMoreData(List<JSONObject> addlist) {
        if (addlist != null) {
            // Inserting at size() appends: [a, b] plus [c] gives [a, b, c]. Only null is skipped,
            // so an empty addlist still triggers a refresh.
            this.dataList.addAll(this.dataList.size(), addlist);//在指定位置插入集合
            this.notifyDataSetChanged();
        }
    }

    //新数据List集合追加
    public void addNewData(List<JSONObject> addlist) {
        if (addlist != null) {
            // Index 0 prepends in the given order: [a, b] plus [x, y] gives [x, y, a, b], so every
            // existing row moves down by addlist.size().
            this.dataList.addAll(0, addlist);//在指定位置插入集合
            this.notifyDataSetChanged();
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
        // The id equals the position, so each item's id changes after addNewData prepends items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With an empty list no row is built and null is returned.
        if (getCount() == 0)
            return null;

        if (convertView == null) {
            //将xml中定义的视图实例化到这个View中
            convertView = inflater.inflate(R.layout.news_listview_item, null);
            // A new row looks up its child views once and stores them in the tag; a recycled row
            // takes the holder back from the tag and skips findViewById.
            mViewHolder = new ViewHolder();
            mViewHolder.mNewTitleText = (TextView) convertView.findViewById(R.id.newTitleText);//文章标题
            mViewHolder.newAuthorTxt = (TextView) convertView.findViewById(R.id.newAuthorTxt);//作者
            mViewHolder.lookOverNumTxt = (TextView) convertView.findViewById(R.id.lookOverNumTxt);//阅读量
            mViewHolder.newCommentNumText = (TextView) convertView.findViewById(R.id.newCommentNumText);//评论数量
            mViewHolder.mNewImg = (ImageView) convertView.findViewById(R.id.newImg);//文章图片
            convertView.setTag(mViewHolder);
            // Scaling is applied only when a row is first inflated, not when a recycled row is
            // rebound.
            AutoUtils.autoSize(convertView);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // optString gives an empty string for a missing key, so every field is set for this row.
        try {
            // The title line joins three fields: id "12", category_id "3" and title "Hello" show
            // as "12--3::Hello".
            mViewHolder.mNewTitleText.setText(dataList.get(position).optString("id").toString()+"--"+dataList.get(position).optString("category_id").toString()+"::"+dataList.get(position).optString("title").toString());
            mViewHolder.newAuthorTxt.setText(dataList.get(position).optString("author").toString());
            // The ticket_count value is written into the comment-count view.
            mViewHolder.newCommentNumText.setText(dataList.get(position).optString("ticket_count").toString());

            String imgUrl = dataList.get(position).optString("thumb");
            // The same drawable serves as the placeholder while loading and as the error image, so
            // a failed load leaves that picture in the thumbnail.
            Glide.with(mContext)
                    .load(imgUrl)
                    .placeholder(R.mipmap.pic_zhanwei_faxianbagua)//占位符
                    .error(R.mipmap.pic_zhanwei_faxianbagua)//错误占位符
                    .centerCrop()
                    .dontAnimate()
                    .into(mViewHolder.mNewImg);
        } catch (Exception e) {
            // An exception while binding is only printed; the row is still returned with whatever
            // was set before the failure.
            e.printStackTrace();
        }


        return convertView;
    }

    public class ViewHolder {
        public ImageView mNewImg;//文章图片
        public TextView mNewTitleText;//文章标题
        public TextView newAuthorTxt;//作者
        public TextView lookOverNumTxt;//阅读量
        public TextView newCommentNumText;//评论数量
    }

    /**
     * A non-null list replaces the reference without copying. A null list clears the current list
     * in place, which also empties the list object the caller passed in earlier. Both paths
     * refresh the view.
     */
    public void setDatas(List<JSONObject> datas) {
        if (datas != null) {
            this.dataList = datas;
        } else {
            this.dataList.clear();
        }
        this.notifyDataSetChanged();
    }
}
