/*
 * Client settings passed to the OSS client that OssManager.init builds: 15-second connect and
 * socket timeouts, at most five concurrent requests, and two retries after an error.
 */
package com.cyrifen.blublu.dimvp.oss;

import com.alibaba.sdk.android.oss.ClientConfiguration;

public class OssClientConfig extends ClientConfiguration{

    private static int connectTimeout = 15 * 1000;
    private static int socketTimeout = 15 * 1000;
    private static int maxConcurrentRequests = 5;
    private static int maxErrorRetry = 2;

    public OssClientConfig() {
        setConnectionTimeout(connectTimeout);   //连接超时15秒
        setSocketTimeout(socketTimeout);   //socket超时15秒

        setMaxConcurrentRequest(maxConcurrentRequests);   //最大并发请求数5个

        setMaxErrorRetry(maxErrorRetry);
    }
}
