/* Stand-in for XRefreshView's XRefreshViewFooter: the load-more row, a line of text that follows the loading state. */
package com.andview.refreshview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XRefreshViewFooter extends LinearLayout {
    private final TextView mHintView;

    public XRefreshViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        mHintView = new TextView(context);
        addView(mHintView);
        onStateReady();
    }

    /** Resting: more can be loaded. */
    void onStateReady() {
        mHintView.setText("上拉加载更多");
    }

    void onStateRefreshing() {
        mHintView.setText("正在加载…");
    }

    void onStateFailed() {
        mHintView.setText("加载失败");
    }

    /** Nothing more to load. */
    void onStateComplete() {
        mHintView.setText("没有更多数据了");
    }
}
