/* Stand-in for xUtils 2's RequestCallBack: HttpUtils.send reports to it on the main thread. */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    /** Called on the main thread with the body of a 2xx answer. */
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    /** Called on the main thread for an I/O error or a status of 300 and above. */
    public abstract void onFailure(HttpException error, String msg);
}
