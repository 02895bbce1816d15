package com.solnovex.wei.mframe.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnovex.wei.mframe.R;

/**
 * 首页底部条目控件.
 *
 */

public class BottomBarTab extends FrameLayout {
    private Context mContext;
    private ImageView mIcon;
    private TextView mTvTitle;
    private TextView mTvUnreadCount;
    private int mTabPosition = -1;


    private int dip2px ( Context context , float dpValue ) {
        return ( int ) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics()) ;
    }

    public BottomBarTab(Context context, @DrawableRes int icon, CharSequence title) {
        this(context, null, icon, title);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int icon, CharSequence title) {
        this(context, attrs, 0, icon, title);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr, int icon, CharSequence title) {
        super(context, attrs, defStyleAttr);
        init(context, icon, title);
    }

    private void init(Context context, int icon, CharSequence title) {
        mContext = context;

        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        setBackgroundDrawable(typedArray.getDrawable(0));
        typedArray.recycle();

        //添加布局
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams framParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        framParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(framParams);

        mIcon = new ImageView(context);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        mIcon.setImageResource(icon);
        mIcon.setLayoutParams(layoutParams);
        mIcon.setColorFilter(ContextCompat.getColor(context, R.color.color_text_normal));
        linearLayout.addView(mIcon);

        mTvTitle = new TextView(context);
        mTvTitle.setText(title);
        LinearLayout.LayoutParams mTvTitleParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mTvTitleParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2f, getResources().getDisplayMetrics());
        mTvTitle.setTextSize(14);
        mTvTitle.setTextColor(ContextCompat.getColor(context,R.color.color_text_normal));
        mTvTitle.setLayoutParams(mTvTitleParams);
        linearLayout.addView(mTvTitle);
        addView(linearLayout);

        int size = dip2px(context, 20);
        int p = dip2px(context, 5);

        //添加消息条目
        mTvUnreadCount = new TextView(mContext);
        mTvUnreadCount.setBackgroundResource(R.drawable.bg_msg_bubble);
        mTvUnreadCount.setMinWidth(size);
        mTvUnreadCount.setTextColor(Color.WHITE);
        mTvUnreadCount.setPadding(p, 0, p, 0);
        mTvUnreadCount.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams mTvUnreadCountParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                size);
        mTvUnreadCountParams.gravity = Gravity.CENTER;
        mTvUnreadCountParams.leftMargin = dip2px(context, 17);
        mTvUnreadCountParams.bottomMargin = dip2px(context, 14);
        mTvUnreadCount.setLayoutParams(mTvUnreadCountParams);
        mTvUnreadCount.setVisibility(View.GONE);
        addView(mTvUnreadCount);
    }

    public int getTabPosition() {
        return mTabPosition;
    }

    public int getUnreadCount() {
        int unreadCount = 0;
        if (!TextUtils.isEmpty(mTvUnreadCount.getText())) {
            if (mTvUnreadCount.getText().toString().equals("99+")) {
                return 99;
            } else {
                try {
                    unreadCount = Integer.valueOf(mTvUnreadCount.getText().toString());
                } catch (Exception igore) {
                }
            }
        }

        return unreadCount;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (selected) {
            mIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.color_text_selected));
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_selected));
        } else {
            mIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.color_text_normal));
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_normal));
        }
    }

    public void setTabPosition(int position) {
        mTabPosition = position;

        if (position == 0) {
            setSelected(true);
        }
    }

    public void setUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            mTvUnreadCount.setText(String.valueOf(0));
            mTvUnreadCount.setVisibility(View.GONE);
        } else {
            mTvUnreadCount.setVisibility(View.VISIBLE);
            if (unreadCount > 99) {
                mTvUnreadCount.setText("99+");
            } else {
                mTvUnreadCount.setText(String.valueOf(unreadCount));
            }
        }
    }

}
