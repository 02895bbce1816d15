/* Stand-in for xUtils 2's RequestParams: name/value pairs for the query string and the form body. */
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<String[]> queryStringParams = new ArrayList<String[]>();
    private final List<String[]> bodyParams = new ArrayList<String[]>();

    /** Adds a pair to the URL's query string. */
    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new String[]{name, value});
    }

    /** Adds a pair to the form body (application/x-www-form-urlencoded). */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    /** Pairs {name, value} in the order they were added. */
    public List<String[]> getQueryStringParams() {
        return queryStringParams;
    }

    /** Pairs {name, value} in the order they were added. */
    public List<String[]> getBodyParams() {
        return bodyParams;
    }
}
