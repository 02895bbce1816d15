/*
 * Binds followed-author JSON objects to ListView rows of author_listview_item, each showing a
 * nickname and an avatar loaded by Glide. Rows are recycled by storing a ViewHolder in each view's
 * tag. The held list is shared with the caller. addNewData prepends, addMoreData appends and
 * setDatas replaces or clears it, and each change calls notifyDataSetChanged so the ListView
 * queries getCount and getView again.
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

/**
 * 关注的作者的列表
 */
public class AttentionPersonAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Not copied from the constructor argument, so changes made here appear in the caller's list.
     */
    private List<JSONObject> dataList;
    /**
     * Shared scratch holder, reassigned on each getView call.
     */
    private ViewHolder mViewHolder = null;

    public AttentionPersonAdapter(Context context, List<JSONObject> dataList) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        this.dataList = dataList;
    }


    //更多数据List集合追加
    public void addMoreData(List<JSONObject> addlist) {
        if (addlist != null) {
            // Appends after the last element; an empty but non-null list still triggers a refresh.
            this.dataList.addAll(this.dataList.size(), addlist);//在指定位置插入集合
            this.notifyDataSetChanged();
        }
    }

    //新数据List集合追加
    public void addNewData(List<JSONObject> addlist) {
        if (addlist != null) {
            // Index 0 puts the new items first, in their given order, ahead of the existing ones.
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
        // Ids follow positions, so they change when items are prepended.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no data, null is returned without inflating a row.
        if (getCount() == 0) {
            return null;
        }
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.author_listview_item, null);
            // Child views are looked up once per inflated row and cached in the tag.
            mViewHolder = new ViewHolder();
            mViewHolder.aboutTheAuthorTxt = (TextView) convertView.findViewById(R.id.aboutTheAuthorTxt);//作者名
            mViewHolder.userHeadImg = (RoundCornerImageView) convertView.findViewById(R.id.userHeadImg);//用户头像
            convertView.setTag(mViewHolder);
            // Scaling is applied only to freshly inflated rows.
            AutoUtils.autoSize(convertView);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // An absent "nickname" or "img" reads as an empty string, so the reused row is still
        // rebound and shows the default avatar.
        try {
            mViewHolder.aboutTheAuthorTxt.setText(dataList.get(position).optString("nickname").toString());
            //加载头像
            String imgUrl = dataList.get(position).optString("img");
            // The same default avatar is the placeholder and the error image, and dontAnimate
            // shows the result without a transition.
            Glide.with(mContext)
                    .load(imgUrl)
                    .placeholder(R.mipmap.icon_touxiang_moren)//占位符
                    .error(R.mipmap.icon_touxiang_moren)//错误占位符
                    .centerCrop()
                    .dontAnimate()
                    .into(mViewHolder.userHeadImg);
        } catch (Exception e) {
            // Exceptions are only printed; the row is returned with whatever was set.
            e.printStackTrace();
        }
        return convertView;
    }

    public class ViewHolder {
        public RoundCornerImageView userHeadImg;//用户头像
        public TextView aboutTheAuthorTxt;//作者名
    }

    /**
     * A non-null list swaps in the caller's list; null clears the current one in place.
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
