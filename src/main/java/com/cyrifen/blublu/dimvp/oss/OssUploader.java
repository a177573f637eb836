/*
 * Uploads local files to the fixed OSS bucket under keys built by buildObjectKey. It does this
 * either asynchronously, with progress and results reported to an OssUploadListener, or
 * synchronously, returning the key. The async path registers its task in OssManager under the
 * object key, so it can be cancelled by key like a download.
 */
package com.cyrifen.blublu.dimvp.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.telviza.function.ossutils.OssUploadListener;

import java.io.File;

public class OssUploader {

    /**
     * 异步上传文件
     * @param type 文件类型
     * @param file 文件
     */
    public void uploadAsync(int type, String conversationIdWithoutNum, File file,
                            final OssUploadListener listener) {

        final String objectKey = buildObjectKey(type, conversationIdWithoutNum, file);
        final String localFilePath = file.getPath();

        OSSClient client = OssManager.getClient();
        PutObjectRequest request = new PutObjectRequest(
                "dianxinonline",
                objectKey,
                file.getPath());

        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request,
                                   long currentSize,
                                   long totalSize) {
                // Progress is keyed by the local file path, not the object key, with the total
                // size before the current size.
                listener.onProgress(localFilePath, totalSize, currentSize);
            }
        });

        OSSAsyncTask task = client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request,
                                  PutObjectResult result) {

                // The server's callback body is handed to the listener unparsed, along with the
                // local path and the object key.
                String retString = result.getServerCallbackReturnBody();
                listener.onSuccess(localFilePath, objectKey, retString);
            }

            @Override
            public void onFailure(PutObjectRequest request,
                                  ClientException clientException,
                                  ServiceException serviceException) {
                // The two checks are independent: each non-null exception gets its own onFailure
                // call.
                if (clientException != null) {
                    // 本地异常如网络异常等
                    listener.onFailure(clientException);
                }
                if (serviceException != null) {
                    // 服务异常
                    listener.onFailure(serviceException);
                }
            }
        });

        OssManager.addTask(objectKey, task);
    }



    /**
     * 同步上传文件
     */
    public String uploadSync(int type, String conversationIdWithoutNum, File file)
            throws ClientException, ServiceException {
        String objectKey = buildObjectKey(type, conversationIdWithoutNum, file);
        OSSClient client = OssManager.getClient();
        PutObjectRequest request = new PutObjectRequest(
                "dianxinonline",
                objectKey,
                file.getPath());
        // Blocks until the upload finishes. SDK errors propagate as the declared exceptions, and
        // the status code is only printed.
        PutObjectResult result = client.putObject(request);
        System.out.println("!!! upload code = " + result.getStatusCode());
        return objectKey;
    }


    /**
     * Builds the key as dir, a separator and the name, adding ossDate as an extra folder for chat
     * types. Types 0–5 prefix the file name with the conversation id and an underscore, and types
     * 6–7 keep the bare name. For example, type 3 with id c and file a.jpg gives
     * chat/c2c/img/<ossDate>/c_a.jpg, while type 6 gives appres/emoji/gif/a.jpg.
     */
    public static String buildObjectKey(int type, String conversationIdWithoutNum, File file) {
        String dir = null;
        switch (type) {
            case 0:
                dir = "user/avatar";
                break;
            case 1:
                dir = "user/qr";
                break;
            case 2:
                dir = "user/cover";
                break;

            case 3:
                dir = "chat/c2c/img";
                break;
            case 4:
                dir = "chat/c2c/video";
                break;
            case 5:
                dir = "chat/c2c/voice";
                break;

            case 6:
                dir = "appres/emoji/gif";
                break;
            case 7:
                dir = "appres/emoji/png";
                break;
        }

        // 聊天文件按日期分目录
        String flag = File.separator;
        if (type >= 3 && type <= 5) {
            // ossDate comes from the last token fetch in yyyy/MM/dd form, so chat files land in
            // year/month/day folders. Before any fetch it is null.
            flag = File.separator + OssManager.getOssDate() + File.separator;
        }

        String name = file.getName();
        if (type >= 0 && type <= 5) {
            name = conversationIdWithoutNum + "_" + file.getName();
        }

        String objectKey = dir + flag  + name;
        return objectKey;
    }


}
