/*
 * A grid adapter that shows one keyword per cell, taken from each JSON object's "name" field. The
 * add methods change the caller's list in place, setData swaps the list, and each change triggers
 * a refresh. Views are recycled through a ViewHolder stored as the cell's tag.
 */
package com.solnovex.wei.mframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnovex.wei.mframe.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONObject;

public class HotSearchAdapter extends BaseAdapter {

    private ViewHolder mViewHolder = null;
    private Context mContext;
    private LayoutInflater inflater;
    private List<JSONObject> dataList;

    public HotSearchAdapter(Context context, List<JSONObject> list) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.dataList = list;
    }

    public void addNewData(List<JSONObject> newNewsInforList) {
        if (newNewsInforList != null) {
            // New keywords go in at the front, so existing cells move down by the size of the
            // added list.
            dataList.addAll(0, newNewsInforList);
            notifyDataSetChanged();
        }
    }

    public void addMoreData(List<JSONObject> newNewsInforList) {
        if (newNewsInforList != null) {
            // Adding at index size appends. For example, 8 keywords plus 4 fills positions 8 to
            // 11.
            dataList.addAll(dataList.size(), newNewsInforList);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, so changes made by the caller appear at the next refresh.
     */
    public List<JSONObject> getDataList() {
        return dataList;
    }

    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getCount() == 0) {
            return null;
        }
        if (convertView == null) {
            // Inflated without a parent, so any layout params on the item's root are not applied
            // by the grid.
            convertView = inflater.inflate(R.layout.hot_search_gridiew_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.keywordTxt = (TextView) convertView.findViewById(R.id
                    .keywordTxt);//分类名字
            convertView.setTag(mViewHolder);

            AutoUtils.autoSize(convertView);
        } else {
            // The holder saved as the tag on first inflation is reused here instead of looking the
            // view up again.
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        try {
            // A missing "name" key is caught, and a recycled cell then keeps its previous keyword.
            mViewHolder.keywordTxt.setText(dataList.get(position).getString("name").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public void setData(List<JSONObject> newNewsInforList) {
        // A null argument empties the held list in place instead of storing null.
        if (newNewsInforList != null)
            this.dataList = newNewsInforList;
        else
            dataList.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public TextView keywordTxt;
    }

}
