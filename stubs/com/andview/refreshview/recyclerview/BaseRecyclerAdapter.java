/*
 * Stand-in for XRefreshView's BaseRecyclerAdapter: a RecyclerView.Adapter that puts an optional
 * header view before and an optional load-more view after the subclass's getAdapterItemCount()
 * items. Subclasses see data positions only (0 = first item, whatever header there is).
 */
package com.andview.refreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private View mHeaderView;
    private View mCustomLoadMoreView;

    /** Wraps the header or load-more view in a holder; such holders are never bound. */
    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    /** position is the data position; isItem is always true here. */
    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    public abstract int getAdapterItemCount();

    public int getAdapterItemViewType(int position) {
        return 0;
    }

    /** The view shown above the items. The RecyclerView is not needed by this stand-in. */
    public void setHeaderView(View headerView, RecyclerView recyclerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    /** The view shown after the items; XRefreshView drives it when it is an XRefreshViewFooter. */
    public void setCustomLoadMoreView(View footerView) {
        mCustomLoadMoreView = footerView;
        notifyDataSetChanged();
    }

    public View getCustomLoadMoreView() {
        return mCustomLoadMoreView;
    }

    private int getStart() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getStart() + getAdapterItemCount() + (mCustomLoadMoreView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (mCustomLoadMoreView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return getAdapterItemViewType(position - getStart());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return getViewHolder(fullWidth(mHeaderView));
        }
        if (viewType == TYPE_FOOTER) {
            return getViewHolder(fullWidth(mCustomLoadMoreView));
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int type = holder.getItemViewType();
        if (type != TYPE_HEADER && type != TYPE_FOOTER) {
            onBindViewHolder(holder, position - getStart(), true);
        }
    }

    /** Header and load-more views span the list's width. */
    private static View fullWidth(View view) {
        if (!(view.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    public <T> void insert(List<T> list, T object, int position) {
        list.add(position, object);
        notifyItemInserted(position + getStart());
    }

    public void remove(List<?> list, int position) {
        list.remove(position);
        notifyItemRemoved(position + getStart());
    }

    public void clear(List<?> list) {
        list.clear();
        notifyDataSetChanged();
    }
}
