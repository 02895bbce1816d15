/*
 * Lists the search modes, plain search or scroll, each with the integer code Thrift transmits.
 * findByValue returns null for codes other than 0 and 1.
 */
package com.aliyun.opensearch.sdk.generated.search;

import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TEnum;

public enum SearchType implements TEnum {
    SEARCH(0),
    SCROLL(1);

    private final int value;

    private SearchType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static SearchType findByValue(int value) {
        switch(value) {
        case 0:
            return SEARCH;
        case 1:
            return SCROLL;
        default:
            return null;
        }
    }
}
