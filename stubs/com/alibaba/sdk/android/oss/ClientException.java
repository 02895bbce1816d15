/* Stand-in for Aliyun OSS's ClientException: a failure on the client side (here: the file could not be read or stored). */
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
