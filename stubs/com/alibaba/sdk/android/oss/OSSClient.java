/*
 * Stand-in for Aliyun OSS's OSSClient. The OSS service is not rebuilt: asyncPutObject copies the file, on a worker
 * thread, into a local store at <context files dir>/oss/<endpoint host>/<bucket>/<objectKey>, reporting progress
 * and then onSuccess, or onFailure with a ClientException when the token is missing or the file can't be copied.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

/**
 * Unlike Aliyun's OSSClient, which uploads over HTTP to the OSS service, this one copies the file
 * into a local directory per endpoint host and bucket; the ClientConfiguration is kept, but its
 * timeouts and retry limits are never applied.
 */
public class OSSClient implements OSS {
    private final File storeDir;
    private final OSSFederationCredentialProvider credentialProvider;
    private final ClientConfiguration conf;

    public OSSClient(Context context, String endpoint, OSSFederationCredentialProvider credentialProvider,
                     ClientConfiguration conf) {
        String host = endpoint.contains("://") ? URI.create(endpoint).getHost() : endpoint;
        this.storeDir = new File(new File(context.getFilesDir(), "oss"), host);
        this.credentialProvider = credentialProvider;
        this.conf = conf;
    }

    @Override
    public void asyncPutObject(final PutObjectRequest request,
                               final OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (credentialProvider.getFederationToken() == null) {
                    completedCallback.onFailure(request, new ClientException("no federation token", null), null);
                    return;
                }
                try {
                    putObject(request);
                } catch (IOException e) {
                    completedCallback.onFailure(request, new ClientException(e.getMessage(), e), null);
                    return;
                }
                // The result here is empty, while the real client's result carries the service's
                // answer, such as the ETag.
                completedCallback.onSuccess(request, new PutObjectResult());
            }
        }).start();
    }

    private void putObject(PutObjectRequest request) throws IOException {
        File source = new File(request.getUploadFilePath());
        File target = new File(new File(storeDir, request.getBucketName()), request.getObjectKey());
        target.getParentFile().mkdirs();
        OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
        long total = source.length();
        long sent = 0;
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sent += n;
                    if (progress != null) {
                        progress.onProgress(request, sent, total);
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
