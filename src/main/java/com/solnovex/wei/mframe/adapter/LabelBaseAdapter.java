/*
 * Displays a list of JSON objects in an adapter view, showing each object's "name" string in one
 * text view per cell. setDatas replaces the list, while addMoreData appends and addNewData
 * prepends. Each change calls notifyDataSetChanged so the view redraws. getView reuses recycled
 * cells through a holder kept in the view's tag.
 */
package com.solnovex.wei.mframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.solnovex.wei.mframe.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LabelBaseAdapter extends BaseAdapter {
    /**
     * setDatas swaps in the caller's list by reference, so later appends and prepends change that
     * same list object.
     */
    public List<JSONObject> dataList;
    private ViewHolder mViewHolder = null;
    private Context mContext;
    private RequestQueue mRequestQueue;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public LabelBaseAdapter(Context mContext, List<JSONObject> dataList) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.dataList = dataList;
    }

    public void setDatas(List<JSONObject> temp) {
        if (temp != null) {
            dataList = temp;
        } else {
            // A null argument empties the current list in place, so getCount then returns zero.
            dataList.clear();
        }
        notifyDataSetChanged();
    }

    public void addMoreData(List<JSONObject> temp) {
        if (temp != null) {
            dataList.addAll(dataList.size(), temp);
            notifyDataSetChanged();
        }
    }

    public void addNewData(List<JSONObject> temp) {
        if (temp != null) {
            dataList.addAll(0, temp);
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
        // The position is used as the id, so ids shift after addNewData inserts items at the
        // front.
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        if (getCount() == 0) {
            return null;
        }
        // A new cell stores its text view in a holder set as the view's tag. A recycled cell reads
        // that holder back instead of looking the view up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.column_gridiew_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.columnNameTxt = (TextView) convertView.findViewById(R.id.columnNameTxt);
            convertView.setTag(mViewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // If "name" is missing, the JSONException is only printed, and a recycled cell keeps the
        // text of its previous row.
        try {
            mViewHolder.columnNameTxt.setText(dataList.get(index).getString("name").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public class ViewHolder {
        TextView columnNameTxt;
    }
}
