/*
 * Callbacks for video ad playback: close, back-key exit, failure, buffering percent and
 * completion.
 */
package com.solnovex.wei.mframe.listener;

import android.content.Context;

public interface VideoAdListener {
	/** 关闭广告 */
	void onCloseVideoPlay(Context context);
	/** 退出广告 */
	void onBackKeycode(Context context);
	/** 播放失败 */
	void onVideoPlayFail();
	/** 缓冲更新 */
	void onVideoBufferingUpdate(int percent);
	/** 播放结束 */
	void onVideoPlayComplete(Context context);

}
