/*
 * Sends an HTTP request with xUtils HttpUtils and reports the result to a RequestListener, a
 * BaseFragment or a BaseFragmentActivity. The three methods are identical except for which
 * callback they call. On success the caller's tag goes back with the response body. On failure,
 * ConstantValue.SERVER_ABNORMAL goes back with the error text and a short service-anomaly toast is
 * shown. Receivers therefore tell the two cases apart by the tag, and their own tags must differ
 * from SERVER_ABNORMAL.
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
import com.solnovex.wei.mframe.base.BaseFragment;
import com.solnovex.wei.mframe.base.BaseFragmentActivity;
import com.solnovex.wei.mframe.listener.RequestListener;
import com.solnovex.wei.mframe.popup.MToast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求基类
 */
public class AsyncRunner {

    /**
     * Each call builds its own pool of up to 10 threads, though only one task is ever submitted to
     * it.
     */
    public static void request(final int tag, final String url, final RequestParams params, final HttpRequest.HttpMethod method, final RequestListener listener) {
        ExecutorService executor = Executors.newFixedThreadPool(10);
        executor.submit(new Runnable() {
            public void run() {
                HttpUtils utils = new HttpUtils();
                // send starts the request asynchronously inside xUtils, so the callbacks below may
                // run after this task's run method has already returned.
                utils.send(method,
                        url,
                        params,
                        new RequestCallBack<String>() {
                            @Override
                            public void onFailure(HttpException e, String s) {
                                // The request's own tag is not passed on failure. A receiver with
                                // several requests in flight therefore cannot tell from the tag
                                // alone which one failed.
                                listener.onComplete(ConstantValue.SERVER_ABNORMAL, s);
                                MToast.makeShortText(R.string.service_anomaly);
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                String response = responseInfo.result.toString();
                                // The body string is handed over unparsed; the receiver decodes it
                                // according to the tag.
                                listener.onComplete(tag, response);
                            }
                        });
            }
        });
        // shutdown does not cancel the submitted task. It lets the task run and then lets the
        // pool's thread end, so no idle threads are left behind.
        executor.shutdown();
    }

    /**
     * Same flow as request, but results go to the fragment's onFragmentComplete.
     */
    public static void requestFragment(final int tag, final String url, final RequestParams params, final HttpRequest.HttpMethod method, final BaseFragment fragment) {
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
                                fragment.onFragmentComplete(ConstantValue.SERVER_ABNORMAL, s);
                                MToast.makeShortText(R.string.service_anomaly);
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                String response = responseInfo.result.toString();
                                fragment.onFragmentComplete(tag, response);
                            }
                        });
            }
        });
        executor.shutdown();
    }

    /**
     * Same flow as request, but results go to the activity's onFragmentActivityComplete.
     */
    public static void requestFragmentActivity(final int tag, final String url, final RequestParams params, final HttpRequest.HttpMethod method, final BaseFragmentActivity fragmentActivity) {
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
                                fragmentActivity.onFragmentActivityComplete(ConstantValue.SERVER_ABNORMAL, s);
                                MToast.makeShortText(R.string.service_anomaly);
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                String response = responseInfo.result.toString();
                                fragmentActivity.onFragmentActivityComplete(tag, response);
                            }
                        });
            }
        });
        executor.shutdown();
    }
}
