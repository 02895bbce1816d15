/*
 * Binds column JSON objects to ListView rows of column_listview_item, showing a name and a logo
 * that Glide loads into a rounded image view. Rows are recycled through a ViewHolder kept in each
 * view's tag. The held list is the caller's own object. addNewData prepends, addMoreData appends
 * and setDatas replaces or clears it, each followed by notifyDataSetChanged.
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

public class ColumnAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Shared by reference with the caller of the constructor.
     */
    private List<JSONObject> dataList;
    private ViewHolder mViewHolder = null;

    public ColumnAdapter(Context context, List<JSONObject> dataList) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        this.dataList = dataList;
    }


    //更多数据List集合追加
    public void addMoreData(List<JSONObject> addlist) {
        if (addlist != null) {
            // Appends; only null is skipped, so an empty list still refreshes.
            this.dataList.addAll(this.dataList.size(), addlist);//在指定位置插入集合
            this.notifyDataSetChanged();
        }
    }

    //新数据List集合追加
    public void addNewData(List<JSONObject> addlist) {
        if (addlist != null) {
            // Prepends ahead of the existing items, shifting their positions.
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
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // For an empty list, null is returned without building a row.
        if (getCount() == 0)
            return null;

        if (convertView == null) {
            //将xml中定义的视图实例化到这个View中
            convertView = inflater.inflate(R.layout.column_listview_item, null);
            // A new row caches its child lookups in the tag; a recycled row reads them back below.
            mViewHolder = new ViewHolder();
            mViewHolder.columnNameTxt = (TextView) convertView.findViewById(R.id.columnNameTxt);//专栏名
            mViewHolder.columnImg = (RoundCornerImageView) convertView.findViewById(R.id.columnImg);//专栏logo
            convertView.setTag(mViewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            // Unlike optString, getString throws JSONException when "name" is missing. The catch
            // then prints it and the logo step is not reached, so a recycled row keeps its earlier
            // name and logo.
            mViewHolder.columnNameTxt.setText(dataList.get(position).getString("name").toString());
            //加载专栏logo
            String imgUrl = dataList.get(position).getString("logoPath");
            // The same default image serves as the placeholder and the error image.
            Glide.with(mContext)
                    .load(imgUrl)
                    .placeholder(R.mipmap.icon_touxiang_moren)//占位符
                    .error(R.mipmap.icon_touxiang_moren)//错误占位符
                    .centerCrop()
                    .dontAnimate()
                    .into(mViewHolder.columnImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public class ViewHolder {
        public RoundCornerImageView columnImg;//专栏logo
        public TextView columnNameTxt;//专栏名
    }

    /**
     * A non-null list replaces the list reference; null clears the current list in place.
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
