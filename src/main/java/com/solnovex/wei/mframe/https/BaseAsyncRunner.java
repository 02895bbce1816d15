/*
 * Sends one HTTP request through xUtils HttpUtils from a short-lived worker thread and reports to
 * a RequestListener. On success the listener gets the caller's tag with the body. On failure it
 * gets ConstantValue.SERVER_ABNORMAL with the error text, and a short toast is shown. It matches
 * AsyncRunner.request step for step.
 */
package com.solnovex.wei.mframe.https;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.commen.ConstantValue;
import com.solnovex.wei.mframe.listener.RequestListener;
import com.solnovex.wei.mframe.popup.MToast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求基类
 */
public class BaseAsyncRunner {

    public static void request(final int tag, final String url, final RequestParams params, final HttpRequest.HttpMethod method, final RequestListener listener) {
        // The pool is created per call and shut down right after the submit, which still lets the
        // one queued task run to completion.
        ExecutorService executor = Executors.newFixedThreadPool(10);
        executor.submit(new Runnable() {
            public void run() {
                HttpUtils utils = new HttpUtils();
                utils.send(method,
                        url,
                        params,
                        new RequestCallBack<String>() {
                            @Override
                            public void onFailure(HttpException e, String s) {
                                // Failure replaces the caller's tag, so a listener must treat
                                // SERVER_ABNORMAL as reserved.
                                listener.onComplete(ConstantValue.SERVER_ABNORMAL, s);
                                MToast.makeShortText(R.string.service_anomaly);
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                String response = responseInfo.result.toString();
                                listener.onComplete(tag, response);
                            }
                        });
            }
        });
        executor.shutdown();
    }
}
