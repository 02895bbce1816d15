package com.solnovex.wei.mframe.listener;

/**
 * 
 * @ClassName: RequestFragmentListener
 * @Description: TODO(请求结果的回调)
 * 
 */
public interface RequestFragmentListener {
	/**
	 * @Title: onFragmentComplete
	 * @Description: TODO(请求结束)
	 * @param @param RequestType 请求类型
	 * @param @param result 请求结果
	 * @return void
	 * @throws
	 */
	public abstract void onFragmentComplete(int RequestType, String result);

	/**
	 * @Title: onFragmentException
	 * @Description: TODO(请求错误，未正常结束)
	 * @param @param result
	 * @return void
	 * @throws
	 */
	void onFragmentException(String result);

}
