/*
 * Fills ListView rows of attention_column_listview_item from JSON objects, showing a name, a
 * description and a logo that Glide loads into a rounded image view. The adapter keeps the
 * caller's list by reference. addNewData prepends, addMoreData appends and setDatas swaps or
 * clears it, each calling notifyDataSetChanged so getView rebinds the visible rows. Rows are
 * recycled through a ViewHolder stored in each view's tag.
 */
package com.solnovex.wei.mframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.view.RoundCornerImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONObject;

public class AttentionColumnAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Same object as the list passed to the constructor or to setDatas; the add methods mutate it
     * in place.
     */
    private List<JSONObject> dataList;
    /**
     * Reassigned on every getView call and valid only for the row being bound.
     */
    private ViewHolder mViewHolder = null;

    public AttentionColumnAdapter(Context context, List<JSONObject> dataList) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        this.dataList = dataList;
    }


    //更多数据List集合追加
    public void addMoreData(List<JSONObject> addlist) {
        if (addlist != null) {
            // Appends at the end: a list of size 5 plus 3 new items puts the new ones at positions
            // 5 to 7. Only null is skipped, so an empty list still refreshes.
            this.dataList.addAll(this.dataList.size(), addlist);//在指定位置插入集合
            this.notifyDataSetChanged();
        }
    }

    //新数据List集合追加
    public void addNewData(List<JSONObject> addlist) {
        if (addlist != null) {
            // Prepends, shifting every existing item's position by addlist.size().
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
        // The position doubles as the id, so ids move when items are prepended.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // For an empty list no view is inflated and null is returned.
        if (getCount() == 0) {
            return null;
        }
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.attention_column_listview_item, null);
            // On first use of this row view, the children are found once and cached in the tag for
            // later reuse.
            mViewHolder = new ViewHolder();
            mViewHolder.authorUserNameTxt = (TextView) convertView.findViewById(R.id.authorUserNameTxt);//作者名
            mViewHolder.authorUserDescribeTxt = (TextView) convertView.findViewById(R.id.authorUserDescribeTxt);//作者简介
            mViewHolder.authorUserHeadImg = (RoundCornerImageView) convertView.findViewById(R.id.authorUserHeadImg);//用户头像
            convertView.setTag(mViewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            // For a recycled row the cached holder replaces the lookups, and its fields are
            // overwritten below.
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // A missing "name", "des" or "logoPath" key reads as an empty string, so every field of
        // the reused row is overwritten.
        try {
            mViewHolder.authorUserNameTxt.setText(dataList.get(position).optString("name").toString());
            mViewHolder.authorUserDescribeTxt.setText(dataList.get(position).optString("des").toString());
            //加载头像
            String imgUrl = dataList.get(position).optString("logoPath");
            // The placeholder and the error image are the same default avatar, so the head image
            // shows it while loading and after a failed load.
            Glide.with(mContext)
                    .load(imgUrl)
                    .placeholder(R.mipmap.icon_touxiang_moren)//占位符
                    .error(R.mipmap.icon_touxiang_moren)//错误占位符
                    .centerCrop()
                    .dontAnimate()
                    .into(mViewHolder.authorUserHeadImg);
        } catch (Exception e) {
            // Binding errors are only printed; the row view is returned anyway.
            e.printStackTrace();
        }

        return convertView;
    }

    public class ViewHolder {
        public RoundCornerImageView authorUserHeadImg;//用户头像
        public TextView authorUserNameTxt;//作者名
        public TextView authorUserDescribeTxt;//作者简介
    }

    /**
     * A non-null list replaces the held list with the caller's object. A null list empties the
     * current list in place, and anyone else holding that list sees the change.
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
