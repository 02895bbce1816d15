package com.solnovex.wei.mframe.utils;

import android.net.Uri;
import android.widget.VideoView;

import java.util.List;
import java.util.Map;

public class VideoHelper {
    private VideoView mVideoView;
    private Uri mUriPath;
    private String mVideoSource = null;
    private List<Map<String, String>> mList;
    private int mVideoNum, mVideoTime;

    public VideoHelper(List<Map<String, String>> list, VideoView mVideoView) {
        this.mVideoNum = list.size();
        this.mList = list;
        this.mVideoView = mVideoView;
    }

    public int getVideoTime() {
        mVideoTime = 0;
        for (int i = 0; i < mList.size(); i++){
            mVideoTime += Integer.parseInt(mList.get(i).get("time"));
        }
        return mVideoTime;
    }

    public int getmVideoNum() {
        return mVideoNum;
    }

    public void setUri(){
        mUriPath = Uri.parse(mList.get(--mVideoNum).get("url"));
        if (mUriPath != null){
            if (mUriPath.getScheme() != null) {
                mVideoSource = mUriPath.toString();
            } else {
                mVideoSource = mUriPath.getPath();
            }
        }
        mVideoView.setVideoPath(mVideoSource);
        setmVideoNum(mVideoNum);
    }

    public void setmVideoNum(int videoNum) {
        this.mVideoNum = videoNum;
    }
}
