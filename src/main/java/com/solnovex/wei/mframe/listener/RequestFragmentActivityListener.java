package com.solnovex.wei.mframe.listener;

/**
 * 
 * @ClassName: RequestFragmentActivityListener
 * @Description: TODO(请求结果的回调)
 * 
 */
public interface RequestFragmentActivityListener {

	/**
	 * @Title: onFragmentActivityComplete
	 * @Description: TODO(带结果回调，请求结束)
	 * @param @param RequestType 请求类型
	 * @param @param result 请求结果
	 * @return void
	 * @throws
	 */
	public abstract void onFragmentActivityComplete(int RequestType, String result);

	/**
	 * @Title: onFragmentActivityException
	 * @Description: TODO(请求错误，未正常结束)
	 * @param @param result
	 * @return void
	 * @throws
	 */
	void onFragmentActivityException(String result);

}
