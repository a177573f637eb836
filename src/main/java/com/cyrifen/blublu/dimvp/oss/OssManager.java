/*
 * Holds the process-wide OSS state in static fields: the client, its credential provider, the
 * async tasks by object key, and the latest date string from token refresh. init must run before
 * getClient returns a client. The uploader and downloader register their tasks here so that
 * fetchers and callers can cancel them by key.
 */
package com.cyrifen.blublu.dimvp.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetBucketACLRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.cyrifen.blublu.base.BaseUrls;
import com.cyrifen.blublu.base.callback.OssDateCallback;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class OssManager {

    private static OSSClient client;
    private static OssTokenProvider tokenProvider;
    /**
     * One task per object key: a later addTask for the same key overwrites the earlier one.
     * Entries leave only through cancelTask or clearTasks.
     */
    private static Map<String, OSSAsyncTask> tasks = new HashMap<>();
    /**
     * Set through the provider's callback on each token fetch; OssUploader puts it into the keys
     * for chat objects.
     */
    private static String ossDate;

    /**
     * 初始化OSS客户端
     */
    public static void init(Context context, TokenBean accountInfo) {

        Log.d("OSS Token", tokenProvider == null ? "null" : tokenProvider.toString());

        // A new provider on each call, so a new account starts with no cached token.
        tokenProvider = new OssTokenProvider(context, accountInfo, new OssDateCallback() {
            @Override
            public void onOssDate(String date) {
                setOssDate(date);
            }
        });

        Log.d("OSS Token", tokenProvider == null ? "null" : tokenProvider.toString());

        Log.d("OSS Client", client == null ? "null" : client.toString());

        client = new OSSClient(context,
                BaseUrls.local("https://cdn2.oss-endpoint.example"),
                tokenProvider,
                new OssClientConfig());

        Log.d("OSS Client", client == null ? "null" : client.toString());


        GetBucketACLRequest request1 = new GetBucketACLRequest("dianxinonline");
        // Both callbacks ignore the result. The request makes the client ask the provider for
        // credentials straight away, which also sets ossDate.
        client.asyncGetBucketACL(request1, new OSSCompletedCallback() {
            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
            }

            @Override
            public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) { }
        });
    }

    /**
     * 添加任务
     */
    public static void addTask(String objectKey, OSSAsyncTask task) {
        tasks.put(objectKey, task);
    }

    /**
     * 取消任务
     */
    public static void cancelTask(String objectKey) {
        OSSAsyncTask task = tasks.get(objectKey);
        if (task != null) {
            System.out.println("!!! 取消下载任务--" + objectKey);
            // Cancelling only marks the task; a running download loop in OssDownloader checks that
            // mark and stops.
            task.cancel();
            tasks.remove(objectKey);
        }
    }


    public static void clearTasks() {
        tasks.clear();
        // null until init: a logout can come before any login in this process
        if (tokenProvider != null) {
            tokenProvider.clearToken();
        }
    }


    /**
     * 获取任务
     */
    public static OSSAsyncTask getTask(String objectKey) {
        return tasks.get(objectKey);
    }



    public static String getOssDate() {
        return ossDate;
    }

    public static void setOssDate(String date) {
        ossDate = date;
    }

    public static OSSClient getClient() {
        return client;
    }

}
