/*
 * Stand-in for XRefreshView's XRefreshView: a vertical container around one list (the first child
 * that is not the header, usually a RecyclerView). It shows the custom header and calls the
 * listener's onRefresh(true) on startRefresh() (at once, on the calling thread) or on a pull down
 * at the top of the list past the header's height; it calls onLoadMore(false), posted to the main
 * looper, when a RecyclerView is scrolled so that its last row (the load-more view) shows, while
 * load-more is on (setPullLoadEnable + setAutoLoadMore) and no load, refresh or "complete" state
 * stands. stopRefresh / stopLoadMore / setLoadComplete end those states and update the header and
 * an XRefreshViewFooter set as the adapter's load-more view.
 */
package com.andview.refreshview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

public class XRefreshView extends LinearLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private XRefreshViewListener mListener;
    private View mHeaderView;
    private IHeaderCallBack mHeaderCallBack;
    private View mContentView;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable;
    private boolean mAutoLoadMore = true;
    private int mPinnedTime;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mLoadComplete;
    /** Adapter item count when the last load-more started. */
    private int mLoadItemCount = -1;
    private float mDownX;
    private float mDownY;
    private float mLastPull;
    private boolean mPulling;
    private boolean mReady;

    private final Runnable mHideHeader = new Runnable() {
        @Override
        public void run() {
            if (!mRefreshing && mHeaderCallBack != null) {
                mHeaderCallBack.hide();
                mHeaderCallBack.onStateNormal();
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContentView == null && child != mHeaderView) {
            mContentView = child;
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        checkLoadMore(recyclerView, dy);
                    }
                });
            }
        }
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    /** How long (ms) the header stays after a refresh ends. */
    public void setPinnedTime(int pinnedTime) {
        mPinnedTime = pinnedTime;
    }

    /** Accepted for the callers: this stand-in never takes a mostly horizontal drag as a pull anyway. */
    public void setMoveForHorizontal(boolean isForHorizontalMove) {
    }

    /** Puts the header above the list, hidden until a pull or refresh; an IHeaderCallBack is driven through the states. */
    public void setCustomHeaderView(View headerView) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = headerView;
        mHeaderCallBack = headerView instanceof IHeaderCallBack ? (IHeaderCallBack) headerView : null;
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (mHeaderCallBack != null) {
            mHeaderCallBack.onStateNormal();
            mHeaderCallBack.hide();
        }
    }

    /** Calls onRefresh(true) directly, unless pull-refresh is off or a refresh is under way. */
    public void startRefresh() {
        if (mPullRefreshEnable && !mRefreshing) {
            refresh();
        }
    }

    public void stopRefresh() {
        stopRefresh(true);
    }

    public void stopRefresh(boolean success) {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        if (mHeaderCallBack != null) {
            if (success) {
                mHeaderCallBack.setRefreshTime(System.currentTimeMillis());
            }
            mHeaderCallBack.onStateFinish(success);
            mHandler.postDelayed(mHideHeader, mPinnedTime);
        }
    }

    /** Ends a load-more; the footer shows "failed" when success is false. */
    public void stopLoadMore(boolean success) {
        mLoadingMore = false;
        XRefreshViewFooter footer = footer();
        if (footer != null) {
            if (mLoadComplete) {
                footer.onStateComplete();
            } else if (success) {
                footer.onStateReady();
            } else {
                footer.onStateFailed();
            }
        }
    }

    /** true: nothing more to load, no further onLoadMore; false: more can be loaded. Either ends a load-more. */
    public void setLoadComplete(boolean hasComplete) {
        mLoadComplete = hasComplete;
        mLoadingMore = false;
        XRefreshViewFooter footer = footer();
        if (footer != null) {
            if (hasComplete) {
                footer.onStateComplete();
            } else {
                footer.onStateReady();
            }
        }
    }

    private void refresh() {
        mRefreshing = true;
        mHandler.removeCallbacks(mHideHeader);
        if (mHeaderCallBack != null) {
            mHeaderCallBack.show();
            mHeaderCallBack.onStateRefreshing();
        }
        if (mListener != null) {
            mListener.onRefresh(true);
        }
    }

    private void checkLoadMore(RecyclerView recyclerView, int dy) {
        if (!mPullLoadEnable || !mAutoLoadMore || mLoadingMore || mLoadComplete || mRefreshing
                || mListener == null || recyclerView.getAdapter() == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int count = recyclerView.getAdapter().getItemCount();
        int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (count == 0 || last < count - 1) {
            return;
        }
        // A layout pass (dy 0, e.g. after scrollToPosition) loads only when the list is scrolled
        // off its top and its length changed since the last load, so a failed load is not retried
        // by every layout.
        if (dy <= 0 && (!recyclerView.canScrollVertically(-1) || count == mLoadItemCount)) {
            return;
        }
        mLoadItemCount = count;
        mLoadingMore = true;
        XRefreshViewFooter footer = footer();
        if (footer != null) {
            footer.onStateRefreshing();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onLoadMore(false);
            }
        });
    }

    private XRefreshViewFooter footer() {
        if (mContentView instanceof RecyclerView
                && ((RecyclerView) mContentView).getAdapter() instanceof BaseRecyclerAdapter) {
            View view = ((BaseRecyclerAdapter<?>) ((RecyclerView) mContentView).getAdapter()).getCustomLoadMoreView();
            if (view instanceof XRefreshViewFooter) {
                return (XRefreshViewFooter) view;
            }
        }
        return null;
    }

    private boolean canPull() {
        return mPullRefreshEnable && !mRefreshing && mHeaderCallBack != null && mContentView != null
                && !mContentView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                return dy > mTouchSlop && dy > Math.abs(ev.getX() - mDownX) && canPull();
        }
        return false;
    }

    /** A downward drag at the top of the list pulls the header; releasing past its height refreshes. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                return canPull();
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mPulling && dy > mTouchSlop && canPull()) {
                    mPulling = true;
                    mReady = false;
                    mLastPull = 0;
                    mHandler.removeCallbacks(mHideHeader);
                    mHeaderCallBack.show();
                    mHeaderCallBack.onStateNormal();
                }
                if (mPulling) {
                    int distance = mHeaderCallBack.getHeaderHeight() > 0 ? mHeaderCallBack.getHeaderHeight()
                            : (int) (60 * getResources().getDisplayMetrics().density);
                    mHeaderCallBack.onHeaderMove(dy / distance, (int) dy, (int) (dy - mLastPull));
                    mLastPull = dy;
                    if (mReady != dy >= distance) {
                        mReady = dy >= distance;
                        if (mReady) {
                            mHeaderCallBack.onStateReady();
                        } else {
                            mHeaderCallBack.onStateNormal();
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    if (mReady) {
                        refresh();
                    } else {
                        mHeaderCallBack.hide();
                        mHeaderCallBack.onStateNormal();
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface XRefreshViewListener {

        /** isPullDown: true for a pull and for startRefresh(). */
        void onRefresh(boolean isPullDown);

        /** isSilence: always false here (the footer shows the load). */
        void onLoadMore(boolean isSilence);
    }

    /** Empty XRefreshViewListener to override from. */
    public static class SimpleXRefreshListener implements XRefreshViewListener {

        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }
}
