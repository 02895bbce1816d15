/* Stand-in for FlycoTabLayout's OnTabSelectListener: told when a tab of a SlidingTabLayout is tapped. */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
