/*
 * Lists the response formats a search can ask for, each paired with the integer Thrift sends on
 * the wire. findByValue maps 0 to 3 back to constants and returns null for any other code, so
 * callers must handle unknown values.
 */
package com.aliyun.opensearch.sdk.generated.search;

import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TEnum;

public enum SearchFormat implements TEnum {
    XML(0),
    JSON(1),
    FULLJSON(2),
    PROTOBUF(3);
    
    private final int value;

    private SearchFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static SearchFormat findByValue(int value) {
        switch(value) {
        case 0:
            return XML;
        case 1:
            return JSON;
        case 2:
            return FULLJSON;
        case 3:
            return PROTOBUF;
        default:
            return null;
        }
    }
}
