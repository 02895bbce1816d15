/*
 * Implements every StandardVideoAllCallBack method of the video player library with an empty body,
 * so an instance can be passed wherever that callback is required. A subclass or anonymous class
 * overrides only the events it cares about, and any event left alone is silently ignored. No state
 * is kept and no call order is assumed.
 */
package com.solnovex.wei.mframe.listener;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

public class VideoListener implements StandardVideoAllCallBack {

	/**
	 * Each callback gets the video url or another string first, then extra player-supplied objects
	 * as varargs; all of them are discarded here.
	 */
	@Override
	public void onClickStartIcon(String s, Object... objects) {

	}

	@Override
	public void onClickStartError(String url, Object... objects) {

	}

	@Override
	public void onClickStop(String url, Object... objects) {

	}

	@Override
	public void onClickStopFullscreen(String url, Object... objects) {

	}

	@Override
	public void onClickResume(String url, Object... objects) {

	}

	@Override
	public void onClickResumeFullscreen(String url, Object... objects) {

	}

	@Override
	public void onClickSeekbar(String url, Object... objects) {

	}

	@Override
	public void onClickSeekbarFullscreen(String url, Object... objects) {

	}

	@Override
	public void onAutoComplete(String url, Object... objects) {

	}

	@Override
	public void onEnterFullscreen(String url, Object... objects) {

	}

	@Override
	public void onQuitFullscreen(String url, Object... objects) {

	}

	@Override
	public void onQuitSmallWidget(String s, Object... objects) {

	}

	@Override
	public void onEnterSmallWidget(String s, Object... objects) {

	}

	@Override
	public void onTouchScreenSeekVolume(String s, Object... objects) {

	}

	@Override
	public void onTouchScreenSeekPosition(String s, Object... objects) {

	}

	@Override
	public void onTouchScreenSeekLight(String s, Object... objects) {

	}

	@Override
	public void onPlayError(String s, Object... objects) {

	}

	@Override
	public void onClickStartThumb(String s, Object... objects) {

	}

	@Override
	public void onClickBlank(String s, Object... objects) {

	}

	@Override
	public void onClickBlankFullscreen(String s, Object... objects) {

	}

	@Override
	public void onPrepared(String s, Object... objects) {

	}
}
