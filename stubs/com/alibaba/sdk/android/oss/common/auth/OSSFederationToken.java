/* Stand-in for Aliyun OSS's OSSFederationToken: temporary STS credentials. */
package com.alibaba.sdk.android.oss.common.auth;

/**
 * Only holds the values here; unlike the real token, it offers no getters.
 */
public class OSSFederationToken {
    private final String tempAk;
    private final String tempSk;
    private final String securityToken;
    private final String expiration;

    public OSSFederationToken(String tempAk, String tempSk, String securityToken, String expiration) {
        this.tempAk = tempAk;
        this.tempSk = tempSk;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }
}
