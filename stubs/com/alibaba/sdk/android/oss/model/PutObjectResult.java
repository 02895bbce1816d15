/* Stand-in for Aliyun OSS's PutObjectResult: the outcome of a successful upload. */
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
}
