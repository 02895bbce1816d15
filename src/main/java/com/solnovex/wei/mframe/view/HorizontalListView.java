/*
 * Lays each adapter row out left to right as a child view and scrolls the whole strip by changing
 * this view's own scrollX. fillRows rebuilds the children when the adapter is set or reports a
 * change. onMeasure and onLayout size and place the children and record mMaxScrollX. The two touch
 * handlers share mDownX, mLastX and mDragging to tell a drag from a tap: a drag scrolls, and a tap
 * calls performItemClick.
 */
package com.solnovex.wei.mframe.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views side by side, dragged sideways; a tap on a row reports it to the
 * OnItemClickListener. Every row is built (the lists it shows are short), none is recycled.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Distance in pixels the finger must move sideways before a gesture counts as a drag.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;
    /**
     * Furthest scrollX allowed: content width minus view width, set in onLayout, and 0 when the
     * content fits.
     */
    private int mMaxScrollX;
    /**
     * Reused by clickRowAt, so a tap allocates no Rect.
     */
    private final Rect mHitRect = new Rect();

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRows();
        }

        @Override
        public void onInvalidated() {
            fillRows();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered before the new one is registered, so only the current
        // adapter triggers fillRows.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // A new data set starts at the left edge.
        scrollTo(0, 0);
        fillRows();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Builds one child per adapter row.
     */
    private void fillRows() {
        removeAllViewsInLayout();
        // A null adapter leaves the view with no children.
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // No view is offered for reuse, so the adapter builds each row view afresh.
            View child = mAdapter.getView(i, null, this);
            if (child == null) {
                continue;
            }
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // onMeasure reads width and height from the params, so a row without any gets wrap
                // content.
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            // Adding in layout skips a layout request per child; the single requestLayout below
            // covers them all.
            addViewInLayout(child, -1, params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        // Children get no width limit and take their natural width, so the strip may be wider than
        // the view and is scrolled instead.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            child.measure(getChildMeasureSpec(unspecified, 0, params.width),
                    getChildMeasureSpec(heightMeasureSpec, verticalPadding, params.height));
            contentWidth += child.getMeasuredWidth();
            contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
        }
        // resolveSize fits the content to the specs: rows of 120, 80 and 150 px plus 20 px of
        // padding give 370, cut to 300 under AT_MOST 300.
        setMeasuredDimension(resolveSize(contentWidth + horizontalPadding, widthMeasureSpec),
                resolveSize(contentHeight + verticalPadding, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // With that example's 370 px of content and padding in a 300 px wide view, mMaxScrollX is
        // 70.
        mMaxScrollX = Math.max(0, x + getPaddingRight() - (right - left));
        // Shrinking content or a wider view pulls an out-of-range scroll back to the new end.
        if (getScrollX() > mMaxScrollX) {
            scrollTo(mMaxScrollX, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // The down event passes through here before any child sees it, so the start point is
            // recorded even when a child consumes the down.
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mLastX = mDownX;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A sideways drag is taken from the row under the finger.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    mLastX = ev.getX();
                    // Returning true sends the rest of the gesture to onTouchEvent, already marked
                    // as dragging, and the child under the finger gets a cancel.
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // Reached only when no child consumed the down event.
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mLastX = mDownX;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Moving the finger left raises scrollX: mLastX 200, X 170 and scrollX 40 give
                    // 70, which is then clamped to 0..mMaxScrollX.
                    int scrollX = getScrollX() + (int) (mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(scrollX, mMaxScrollX)), 0);
                    mLastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    // Adding the scroll offsets turns the touch point into the children's layout
                    // coordinates, which getHitRect uses.
                    clickRowAt((int) ev.getX() + getScrollX(), (int) ev.getY() + getScrollY());
                }
                mDragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Reports the row at (x, y), in content coordinates, to the OnItemClickListener.
     */
    private void clickRowAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.getHitRect(mHitRect);
            if (mHitRect.contains(x, y)) {
                // The child index is reported as the adapter position, with the adapter's id for
                // that position.
                performItemClick(child, i, mAdapter.getItemId(i));
                return;
            }
        }
    }
}
