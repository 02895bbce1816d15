/* Stand-in for Aliyun OSS's OSSFederationCredentialProvider: the app supplies the STS token for each request. */
package com.alibaba.sdk.android.oss.common.auth;

public abstract class OSSFederationCredentialProvider {

    public abstract OSSFederationToken getFederationToken();
}
