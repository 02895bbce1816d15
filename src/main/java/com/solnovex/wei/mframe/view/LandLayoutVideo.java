package com.solnovex.wei.mframe.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.solnovex.wei.mframe.bean.SwitchVideoModel;
import com.solnovex.wei.mframe.popup.SwitchVideoTypeDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情播放器: a StandardGSYVideoPlayer given the definitions of one video (标清, 高清,
 * 超清). It starts on the first; its definition button (showing the current name) opens
 * SwitchVideoTypeDialog and plays the chosen one.
 */
public class LandLayoutVideo extends StandardGSYVideoPlayer {

    private List<SwitchVideoModel> mUrlList = new ArrayList<>();
    private boolean mCacheWithPlay;
    private File mCachePath;
    private String mVideoTitle;
    private TextView mSwitchSizeTxt;

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSwitchButton(context);
    }

    /**
     * Adds the definition button at the top right of the player.
     */
    private void initSwitchButton(Context context) {
        mSwitchSizeTxt = new TextView(context);
        mSwitchSizeTxt.setTextColor(Color.WHITE);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        mSwitchSizeTxt.setPadding(padding, padding, padding, padding);
        mSwitchSizeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSwitchDialog();
            }
        });
        addView(mSwitchSizeTxt, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * Sets the definitions and the first one up for playing.
     *
     * @param url the definitions, in the order the switch dialog lists them
     */
    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, File cachePath, String title) {
        mUrlList = url;
        mCacheWithPlay = cacheWithPlay;
        mCachePath = cachePath;
        mVideoTitle = title;
        mSwitchSizeTxt.setText(url.get(0).getName());
        return setUp(url.get(0).getUrl(), cacheWithPlay, cachePath, title);
    }

    /**
     * Lists the definitions (SwitchVideoTypeDialog shows VideoWebViewActivity.mUrlList, the list
     * handed to setUp) and plays the chosen one.
     */
    private void showSwitchDialog() {
        SwitchVideoTypeDialog switchVideoTypeDialog = new SwitchVideoTypeDialog(getContext());
        switchVideoTypeDialog.initList(mUrlList, new SwitchVideoTypeDialog.OnListItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SwitchVideoModel model = mUrlList.get(position);
                mSwitchSizeTxt.setText(model.getName());
                setUp(model.getUrl(), mCacheWithPlay, mCachePath, mVideoTitle);
                startPlayLogic();
            }
        });
        switchVideoTypeDialog.show();
    }
}
