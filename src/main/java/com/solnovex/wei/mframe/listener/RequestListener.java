package com.solnovex.wei.mframe.listener;

/**
 * Request callback. Completion gets the request type and result string; an exception gets only a
 * string.
 */
public interface RequestListener {
	/**
	 * @Title: onComplete
	 * @Description: TODO(请求结束)
	 * @param @param RequestType 请求类型
	 * @return void
	 * @throws
	 */
	void onComplete(int RequestType, String result);

	/**
	 * @Title: onException
	 * @Description: TODO(请求错误，未正常结束)
	 * @param @param result
	 * @return void
	 * @throws
	 */
	void onException(String result);
}
