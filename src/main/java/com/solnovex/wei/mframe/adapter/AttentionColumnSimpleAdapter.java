/*
 * RecyclerView adapter, built on the refresh library's BaseRecyclerAdapter, that shows followed
 * columns as rows with a name, a description and a Glide-loaded logo. onCreateViewHolder inflates
 * each item row and registers this adapter as its click listener. onBindViewHolder fills the row
 * and stores its position in the item view's tag, which onClick reads back to call the registered
 * OnItemClickListener. The data list is shared by reference and changed or replaced by the add,
 * set, clear, insert and remove methods. The count reported to the base class comes from the
 * list's size.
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
public class AttentionColumnSimpleAdapter extends BaseRecyclerAdapter<AttentionColumnSimpleAdapter.SimpleAdapterViewHolder> implements View.OnClickListener {
    /**
     * Public and held by reference, so callers and the inherited list helpers all work on this one
     * object.
     */
    public List<JSONObject> dataList;
    /**
     * Stays null until setOnItemClickListener is called, and clicks are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private Context mContext;

    public AttentionColumnSimpleAdapter(Context context, List<JSONObject> dataList) {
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
            // Prepends: [a, b] plus [x, y] becomes [x, y, a, b]. An empty addlist still refreshes.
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
        // A position at or past the end returns null instead of throwing; a negative position
        // still reaches dataList.get, which throws.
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
        // Holders built here pass isItem false, so the constructor skips the child-view lookups
        // and the three fields stay null.
        return new SimpleAdapterViewHolder(view, false);
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflating with the parent but attachToRoot false keeps the XML root's layout params and
        // leaves attaching the row to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.attention_column_listview_item, parent, false);
        SimpleAdapterViewHolder viewHolder = new SimpleAdapterViewHolder(itemView, true);
        // Every item row shares this adapter as its click listener; rows are told apart by the
        // position tag set in onBindViewHolder.
        itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position, boolean isItem) {
        // A missing key binds an empty string for that field, so no previous row's value remains.
        // The position tag below is still set.
        try {
            //设置标题
            holder.authorUserNameTxt.setText(dataList.get(position).optString("name").toString());
            holder.authorUserDescribeTxt.setText(dataList.get(position).optString("des").toString());
            //加载头像
            String imgUrl = dataList.get(position).optString("logoPath");
            Glide.with(mContext)
                    .load(imgUrl)
                    .placeholder(R.mipmap.icon_touxiang_moren)//占位符
                    .error(R.mipmap.icon_touxiang_moren)//错误占位符
                    .centerCrop()
                    .dontAnimate()
                    .into(holder.authorUserHeadImg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
    }

    @Override
    public int getAdapterItemCount() {
        // This size is the item count reported to the base class.
        return dataList.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        //所有条目使用同一种布局
        return 0;
    }

    /**
     * The same holder type serves item rows (isItem true) and views handed to getViewHolder
     * (isItem false).
     */
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public RoundCornerImageView authorUserHeadImg;//用户头像
        public TextView authorUserNameTxt;//作者名
        public TextView authorUserDescribeTxt;//作者简介


        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (!isItem) {
                return;
            }

            authorUserHeadImg = (RoundCornerImageView) itemView.findViewById(R.id.authorUserHeadImg);
            authorUserNameTxt = (TextView) itemView.findViewById(R.id.authorUserNameTxt);
            authorUserDescribeTxt = (TextView) itemView.findViewById(R.id.authorUserDescribeTxt);

            // Scaling runs only for item rows, once per created holder.
            AutoUtils.autoSize(itemView);
        }
    }

    /**
     * 清空数据
     */
    public void clear() {
        // Passes the adapter's own list to the inherited clear(List).
        clear(dataList);

    }

    /**
     * 插入单条数据
     *
     * @param list
     * @param position
     */
    public void insert(JSONObject list, int position) {
        // Delegates to the inherited insert with this list, the new object and the target
        // position.
        insert(dataList, list, position);
    }

    /**
     * 删除单条数据
     *
     * @param position
     */
    public void remove(int position) {
        // Delegates to the inherited remove with this list and the position.
        remove(dataList, position);
    }


    /**
     * A non-null list replaces the reference. A null list empties the current list in place, and
     * the caller's original list sees that too.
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
            // The tag holds the boxed position from the row's last bind. Unboxing it gives the
            // index passed to the listener, which can be resolved with getItem.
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
        // Unlike addNewData, an empty list is skipped here as well as null, so a page that brings
        // nothing causes no refresh.
        if (addlist != null && addlist.size() > 0) {
            this.dataList.addAll(this.dataList.size(), addlist);//在指定位置插入集合
            this.notifyDataSetChanged();
        }
    }
}
