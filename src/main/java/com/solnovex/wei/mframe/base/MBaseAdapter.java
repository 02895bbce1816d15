/*
 * List adapter base that can load data itself and receive the result on its Handler. getData
 * builds the URL with the user id, a time value and the version name read through the passed
 * context, and sends it with BaseAsyncRunner. onComplete and onException post a Message holding
 * "json" to mHandler, which calls handleMsg.
 */
package com.solnovex.wei.mframe.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.bean.UserInfoBean;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.https.BaseAsyncRunner;
import com.solnovex.wei.mframe.listener.RequestListener;
import com.solnovex.wei.mframe.utils.DateFormatterTool;
import com.solnovex.wei.mframe.utils.FileUtils;

/**
 * 集合适配器基类
 */
@SuppressLint("HandlerLeak")
public abstract class MBaseAdapter extends BaseAdapter implements
		RequestListener {


	/**消息处理器
	 * @param msg
	 */
	public abstract void handleMsg(Message msg);


	/**
	 * Handler() ties to the constructing thread's Looper and throws if there is none, so the
	 * adapter must be built on a Looper thread.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			handleMsg(msg);
		};
	};


	/**
	 * 用户获取数据时使用，url后面自动会拼接用户id(没有用户登录时为0)
	 * @param id
	 * 			  请求码
	 * @param URL
	 * 			  请求地址
	 * @param mRequestParams
	 * 			  请求参数
	 */
	public void getData(Context context,int id, String URL, RequestParams mRequestParams,HttpRequest.HttpMethod method) {
		String myid;
		// A null userBean, or a null or empty id, means the request is sent with user id "0".
		UserInfoBean userBean = new Gson().fromJson(UserState.getUserInfo(),UserInfoBean.class);
		if (userBean!=null) {
			myid =userBean.getId();
			if (myid==null||myid.equals("")){
				myid="0";
			}
		}else {
			myid ="0";
		}
		String url = URL + "/userId/" + myid + "/t/"
				+ DateFormatterTool.getTime() + "/aid/0/ver/"+ FileUtils.getVersionName(context);
		BaseAsyncRunner.request(id, url, mRequestParams, method, this);
	}

	// 请求错误时
	@Override
	public void onException(String reason) {
		Message msg=mHandler.obtainMessage();
		// Failures always use 10000 as what, so a request id of 10000 would look like an error.
		msg.what = 10000;
		Bundle bundle = new Bundle();
		bundle.putString("json", reason);
		msg.setData(bundle);
		mHandler.sendMessage(msg);

	}

	// 请求成功
	@Override
	public void onComplete(int id, String json) {
		Message msg=mHandler.obtainMessage();
		msg.what = id;
		Bundle bundle = new Bundle();
		bundle.putString("json", json);
		msg.setData(bundle);
		mHandler.sendMessage(msg);

	}

}
