/*
 * Fetches objects from the fixed OSS bucket in two ways: as a blocking input stream, or as an
 * asynchronous download that appends to a local file. The three public download methods differ
 * only in how they build the local path. Each one passes to resumeDownload, which requests the
 * byte range that starts at the existing file's length and registers the returned task in
 * OssManager under the object key. Its callback copies the body into the file, checks that task
 * for cancellation on every buffer, and reports progress, success or failure to the
 * OssDownloadListener.
 */
package com.cyrifen.blublu.dimvp.oss;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.Range;
import com.telviza.function.ossutils.OssDownloadListener;
import com.cyrifen.blublu.util.DownloadPathHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class OssDownloader {


    /**
     * 获取远程文件的字节流
     * @param objectKey 文件相对路径
     */
    public static InputStream openObjectStream(String objectKey)  {
        GetObjectRequest request = new GetObjectRequest("dianxinonline", objectKey);
        return requestObjectStream(request);
    }


    /**
     * Returns the object's content stream, or null when the SDK reports a client or service error.
     * Those two errors are only logged, not rethrown, so callers must check for null.
     */
    private static InputStream requestObjectStream(GetObjectRequest request) {
        InputStream fileStream = null;
        try {
            GetObjectResult getResult = OssManager.getClient().getObject(request);

            Log.d("Content-Length", "" + getResult.getContentLength());

            //获取文件输入流
            fileStream = getResult.getObjectContent();

        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            // 服务异常
            Log.e("RequestId", e.getRequestId());
            Log.e("ErrorCode", e.getErrorCode());
            Log.e("HostId", e.getHostId());
            Log.e("RawMessage", e.getRawMessage());
        }

        return fileStream;
    }



    /**
     * 下载文件到本地目录
     * @param context Context
     * @param objectKey 文件相对路径
     */
    public static void downloadToLocalDir(Context context,
                                   DownloadPathHelper.PathType type,
                                   String objectKey,
                                   final OssDownloadListener listener) {
        String dirPath = DownloadPathHelper.getInstance().getDirPath(context, type);
        // The local file keeps the last path segment of the object key as its name. For example,
        // the key chat/c2c/img/a.jpg becomes dirPath + a.jpg, so dirPath needs a trailing
        // separator because the two are joined directly.
        final String filePath = dirPath + (new File(objectKey)).getName();

        GetObjectRequest request = new GetObjectRequest("dianxinonline", objectKey);
        resumeDownload(new File(filePath), request, objectKey, listener);
    }


    /**
     * 下载文件到本地目录
     * @param dirPath 本地文件路径
     * @param objectKey 文件相对路径
     */
    public static void downloadToDir(String dirPath, String objectKey,
                                     final OssDownloadListener listener) {
        // Same naming as downloadToLocalDir, but the caller supplies the directory, which also
        // needs a trailing separator.
        final String filePath = dirPath + (new File(objectKey)).getName();
        GetObjectRequest request = new GetObjectRequest("dianxinonline", objectKey);
        resumeDownload(new File(filePath), request, objectKey, listener);
    }


    /**
     * 下载文件到本地
     * @param dirPath 本地文件路径
     * @param fileName 下载后文件名
     * @param objectKey 文件相对路径
     */
    public static void downloadWithPrefix(String dirPath, String fileName, String objectKey,
                                          final OssDownloadListener listener) {
        // Here the caller chooses the local file name, which need not match the object key.
        final String filePath = dirPath + fileName;
        GetObjectRequest request = new GetObjectRequest("dianxinonline", objectKey);
        resumeDownload(new File(filePath), request, objectKey, listener);
    }



    /**
     * Resumes from whatever is already on disk: the file's current length becomes the start of the
     * requested range, so a partial file is completed rather than rewritten.
     */
    private static void resumeDownload(final File resumeFile,
                                    GetObjectRequest request,
                                    final String objectKey,
                                    final OssDownloadListener listener) {

        long downloadLength = 0;
        if (resumeFile.exists()) {
            downloadLength = resumeFile.length();
        }
        System.err.println("!!! range" + downloadLength);
        // Range(begin, -1) asks for everything from begin to the end of the object. For example, a
        // 4000-byte partial file requests bytes 4000 onward.
        request.setRange(new Range(downloadLength, -1));

        OSSAsyncTask task = OssManager.getClient().asyncGetObject(request, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                // 请求异常
                if (serviceException != null && serviceException.getStatusCode() == 416) {
                    // HTTP 416 means the requested range starts past the end of the object, so the
                    // local file is taken as already complete and reported as a success.
                    serviceException.printStackTrace();
                    System.out.println("!!! 已下载完成所有数据.");
                    listener.onSuccess(resumeFile.getPath(), objectKey);
                }
                else if (clientException != null) {
                    // 本地异常如网络异常等
                    listener.onFailure(clientException);
                }
                else if (serviceException != null) {
                    // 服务异常
                    listener.onFailure(serviceException);
                }
            }

            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                FileOutputStream fos = null;
                InputStream in = null;
                try {
                    // The response length covers only the remaining bytes, so the full size is the
                    // range start plus that length. For example, begin 4000 with 6000 bytes
                    // returned gives totalLength 10000, which drives both progress and the
                    // completion check.
                    long objectSize = result.getMetadata().getContentLength();
                    long downloadLength = request.getRange().getBegin();
                    long totalLength = downloadLength + objectSize;

                    in = result.getObjectContent();
                    // Append mode, so the new bytes follow the ones kept from earlier attempts.
                    fos = new FileOutputStream(resumeFile, true);

                    byte[] buffer = new byte[1024];
                    int read;
                    // The task is registered after asyncGetObject returns, so a fast answer can
                    // get here before that: no task yet means it was not cancelled.
                    OSSAsyncTask task = OssManager.getTask(objectKey);
                    // Stops at end of stream, or as soon as the registered task is marked
                    // cancelled through OssManager.cancelTask. Bytes already written stay on disk
                    // and set the range start for the next attempt.
                    while ((read = in.read(buffer)) != -1 && (task == null || !task.isCanceled())) {
                        fos.write(buffer, 0, read);
                        downloadLength += read;
                        if (listener != null) {
                            listener.onProgress(objectKey, totalLength, downloadLength);
                        }
                    }
                    fos.flush();

                    if (listener != null) {
                        // Success is reported only when the file has reached the full object size.
                        // A cancelled or short read ends with neither onSuccess nor onFailure.
                        if (downloadLength == totalLength) {
                            listener.onSuccess(resumeFile.getPath(), objectKey);
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFailure(e);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFailure(e);
                    }
                }
                finally {
                    // Both streams are closed on every path; a failure while closing is only
                    // printed.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Registered under the object key after the request is issued, so a second download of the
        // same key replaces the earlier entry.
        OssManager.addTask(objectKey, task);
    }

}
