/* Stand-in for XRefreshView's IHeaderCallBack: how XRefreshView drives a custom header view. */
package com.andview.refreshview.callback;

public interface IHeaderCallBack {

    /** Pulled less than the refresh distance (also the resting state). */
    void onStateNormal();

    /** Pulled far enough: releasing starts a refresh. */
    void onStateReady();

    /** A refresh is under way. */
    void onStateRefreshing();

    /** The refresh ended; the header stays for the pinned time, then hides. */
    void onStateFinish(boolean success);

    /** While pulling: offset is the pulled share of the refresh distance, offsetX the pulled pixels, offsetMax the step. */
    void onHeaderMove(double offset, int offsetX, int offsetMax);

    void setRefreshTime(long time);

    void hide();

    void show();

    int getHeaderHeight();
}
