/*
 * RecyclerView adapter, built on BaseRecyclerAdapter, that lists followed authors as rows with a
 * nickname and a Glide-loaded avatar. Item holders come from onCreateViewHolder, which also makes
 * this adapter each row's click listener. onBindViewHolder fills the row and tags it with its
 * position, and onClick turns that tag into the index given to the OnItemClickListener. The list
 * is shared by reference and changed through the add, set, clear, insert and remove methods.
 * getAdapterItemCount gives the base class its size.
 */
package com.solnovex.wei.mframe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.view.RoundCornerImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 自带刷新的RecyclerView适配器
 */
public class AttentionPersonSimpleAdapter extends BaseRecyclerAdapter<AttentionPersonSimpleAdapter.SimpleAdapterViewHolder> implements View.OnClickListener {
    /**
     * Public and not copied, so the list passed in, this field and the inherited helpers all use
     * one object.
     */
    public List<JSONObject> dataList;
    /**
     * Null until setOnItemClickListener is called; onClick does nothing while it stays null.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private Context mContext;

    public AttentionPersonSimpleAdapter(Context context, List<JSONObject> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }


    /**
     * 用于下拉刷新，在头部插入新数据
     *
     * @param addlist
     */
    public void addNewData(List<JSONObject> addlist) {
        if (addlist != null) {
            // Prepends: with [a, b] and addlist [x], the list becomes [x, a, b] and every old
            // position shifts by one.
            dataList.addAll(0, addlist);//在指定位置插入集合
            this.notifyDataSetChanged();
        }
    }

    /**
     * 接口对外开放，根据点击的位置返回一个具体数据
     *
     * @param position
     * @return
     */
    public JSONObject getItem(int position) {
        // A position at or beyond the size gives null, so callers must handle that return.
        if (position < dataList.size()) {
            return dataList.get(position);
        }

        return null;
    }

    /**
     * 设置数据
     *
     * @param dataList
     */
    public void setData(List<JSONObject> dataList) {
        // Replaces the reference without copying, then refreshes.
        this.dataList = dataList;
        notifyDataSetChanged();
    }


    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // With isItem false the holder constructor returns before its lookups, so userHeadImg and
        // aboutTheAuthorTxt remain null for such views.
        return new SimpleAdapterViewHolder(view, false);
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // With attachToRoot false the RecyclerView attaches the row itself, and passing the parent
        // keeps the root's layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.author_listview_item, parent, false);
        SimpleAdapterViewHolder viewHolder = new SimpleAdapterViewHolder(itemView, true);
        // One listener serves all rows; which row was clicked comes from its tag.
        itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position, boolean isItem) {
        // A missing "nickname" or "img" gives an empty name and the default picture. The tag below
        // is still set, so clicks keep working.
        try {
            holder.aboutTheAuthorTxt.setText(dataList.get(position).optString("nickname").toString());
            //加载头像
            String imgUrl = dataList.get(position).optString("img");
            Glide.with(mContext)
                    .load(imgUrl)
                    .placeholder(R.mipmap.icon_touxiang_moren)//占位符
                    .error(R.mipmap.icon_touxiang_moren)//错误占位符
                    .centerCrop()
                    .dontAnimate()
                    .into(holder.userHeadImg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
    }

    @Override
    public int getAdapterItemCount() {
        // This size is the count reported to the base class for item rows.
        return dataList.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every item uses a single view type.
        return 0;
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public RoundCornerImageView userHeadImg;//用户头像
        public TextView aboutTheAuthorTxt;//作者名


        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (!isItem) {
                return;
            }

            userHeadImg = (RoundCornerImageView) itemView.findViewById(R.id.userHeadImg);
            aboutTheAuthorTxt = (TextView) itemView.findViewById(R.id.aboutTheAuthorTxt);

            // Scaling is applied only to item rows.
            AutoUtils.autoSize(itemView);
        }
    }

    /**
     * 清空数据
     */
    public void clear() {
        // Hands this adapter's list to the inherited clear(List).
        clear(dataList);

    }

    /**
     * 插入单条数据
     *
     * @param list
     * @param position
     */
    public void insert(JSONObject list, int position) {
        // Applies the inherited insert to this adapter's list.
        insert(dataList, list, position);
    }

    /**
     * 删除单条数据
     *
     * @param position
     */
    public void remove(int position) {
        // Applies the inherited remove to the item at this position in the list.
        remove(dataList, position);
    }


    /**
     * A non-null list replaces the held list. A null list clears the current one in place, so the
     * count drops to zero.
     */
    public void setDatas(List<JSONObject> datas) {
        if (datas != null) {
            this.dataList = datas;
        } else {
            this.dataList.clear();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The tag is the Integer stored at bind time, so the reported position is the one from
            // the row's most recent bind.
            mOnItemClickListener.onItemClick(view, ((Integer) view.getTag()).intValue());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    //更多数据List集合追加
    public void addMoreData(List<JSONObject> addlist) {
        // Both empty and null pages are ignored, so nothing is refreshed when no more data
        // arrives.
        if (addlist != null && addlist.size() > 0) {
            this.dataList.addAll(this.dataList.size(), addlist);//在指定位置插入集合
            this.notifyDataSetChanged();
        }
    }
}
