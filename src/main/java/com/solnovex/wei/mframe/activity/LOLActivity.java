/*
 * Shows a 64-row demo list under a toolbar. The toolbar slides up out of view when the user drags
 * or flings toward later rows, and slides back when they drag the other way or reach the top. A
 * touch listener and a scroll listener drive the same pair of animations, animateHide and
 * animateBack. Each animation cancels the other before it starts and begins from the toolbar's
 * current offset. onCreate calls initView itself, and initView wires both listeners.
 */
package com.solnovex.wei.mframe.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.base.BaseActivity;
import com.solnovex.wei.mframe.utils.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

public class LOLActivity extends BaseActivity {
    private Context mContext;
    private ListView listView;
    private View header;
    private Toolbar toolbar;
    /**
     * A drag must move more than this many pixels to count. initView replaces the value with 90%
     * of the system touch slop.
     */
    int touchSlop = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lol);
        StatusBarCompat.compat(this, 0xFFFF5456);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
        setListener();
    }

    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
    }

    @Override
    public void initView() {
        mContext = this;
        // The cast truncates: a scaled slop of 16 px gives (int) 14.4 = 14, so a drag of 14 px or
        // less is ignored.
        touchSlop = (int) (ViewConfiguration.get(mContext).getScaledTouchSlop() * 0.9);
        listView = (ListView) findViewById(R.id.list_view);
        toolbar = (Toolbar) findViewById(R.id.action_bar);
        String[] strs = new String[64];
        for (int i = 0; i < strs.length; i++) {
            strs[i] = "Android " + i;
        }
        ArrayAdapter adapter = new ArrayAdapter(mContext, R.layout.simple_layout, strs);
        // This transparent spacer, as tall as lol_toolbar_height, becomes list position 0, so the
        // first data row starts below that height.
        header = new View(mContext);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.lol_toolbar_height));
        header.setLayoutParams(params);
        header.setBackgroundColor(Color.parseColor("#00000000"));
        listView.addHeaderView(header);
        listView.setAdapter(adapter);
        listView.setOnTouchListener(onTouchListener);
        listView.setOnScrollListener(onScrollListener);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Works out drag direction for the toolbar. lastY moves only once a drag passes touchSlop, so
     * small slow moves add up until they cross it.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        float lastY = 0;
        float currentY = 0;
        int lastDirection = 0;
        int currentDirection = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getY();
                    currentY = event.getY();
                    currentDirection = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Position 0 is the spacer header, so while it is still visible, drags neither
                    // hide nor show the toolbar.
                    if (listView.getFirstVisiblePosition() > 0) {
                        float moveY = event.getY();
                        if (Math.abs(moveY - lastY) > touchSlop) {
                            currentY = moveY;
                            // This is the signed drag distance. It is negative when the finger
                            // moves up toward later rows, which hides the toolbar, and positive
                            // when it moves down, which shows it.
                            currentDirection = (int) (currentY - lastY);
                            if (lastDirection != currentDirection) {
                                if (currentDirection < 0) {
                                    animateHide();
                                } else {
                                    animateBack();
                                }
                            }
                            lastY = currentY;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    currentDirection = 0;
                    break;
            }
            // Returning false leaves the event unconsumed, so the ListView still scrolls.
            return false;
        }
    };

    AnimatorSet hideAnimatorSet;
    AnimatorSet backAnimatorSet;

    /**
     * Slides the toolbar back to offset 0 over 300 ms. A running hide is cancelled first, and a
     * back animation already in progress is left alone rather than restarted.
     */
    private void animateBack() {
        if (hideAnimatorSet != null && hideAnimatorSet.isRunning()) {
            hideAnimatorSet.cancel();
        }
        if (backAnimatorSet != null && backAnimatorSet.isRunning()) {
            return;
        }
        backAnimatorSet = new AnimatorSet();
        // Starting from the current translationY lets a half-finished hide reverse from where it
        // stopped.
        ObjectAnimator oa = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
        List<Animator> animators = new ArrayList<>();
        animators.add(oa);
        backAnimatorSet.setDuration(300);
        backAnimatorSet.playTogether(animators);
        backAnimatorSet.start();

    }

    /**
     * Works like animateBack in the other direction: the toolbar slides up by its own height in
     * 200 ms, and a running back animation is cancelled first.
     */
    private void animateHide() {
        if (backAnimatorSet != null && backAnimatorSet.isRunning()) {
            backAnimatorSet.cancel();
        }
        if (hideAnimatorSet != null && hideAnimatorSet.isRunning()) {
            return;
        }
        hideAnimatorSet = new AnimatorSet();
        ObjectAnimator oa = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), -toolbar.getHeight());
        List<Animator> animators = new ArrayList<>();
        animators.add(oa);
        hideAnimatorSet.setDuration(200);
        hideAnimatorSet.playTogether(animators);
        hideAnimatorSet.start();
    }


    /**
     * Handles scrolling that is not a drag. Reaching the top always brings the toolbar back, and a
     * fling toward later rows hides it.
     */
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        int lastPosition = 0;
        int state = SCROLL_STATE_IDLE;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The state is stored so that onScroll can tell a fling from other scrolling.
            state = scrollState;
        }

        @Override
        public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
            if (first == 0) {
                animateBack();
            }
            // For example, a fling that moves the first visible position from 5 to 7 hides the
            // toolbar; one from 7 to 5 does not.
            if (first > 0 && first > lastPosition && state == SCROLL_STATE_FLING) {
                animateHide();
            }
            lastPosition = first;
        }
    };
}
