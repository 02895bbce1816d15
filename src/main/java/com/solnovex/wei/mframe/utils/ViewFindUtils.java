package com.solnovex.wei.mframe.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewFindUtils {
    public static <T extends View> T find(View v, int id) {
        return (T) v.findViewById(id);
    }

    public static <T extends View> T hold(View v, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) v.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            v.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = v.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
