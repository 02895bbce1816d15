/* Stand-in for xUtils 2's HttpRequest: only the HttpMethod names the app passes to HttpUtils.send. */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
