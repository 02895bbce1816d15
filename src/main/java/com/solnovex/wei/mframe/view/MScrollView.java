package com.solnovex.wei.mframe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling body of the video detail screen.
 */
public class MScrollView extends ScrollView {

    public MScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
