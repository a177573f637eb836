package com.telviza.function.ossutils;

/**
 * Progress and outcome of one OSS upload. Called on the OSS SDK's worker threads.
 */
public interface OssUploadListener {

    /**
     * @param localPath   the file being uploaded
     * @param totalSize   its size in bytes
     * @param currentSize bytes sent so far
     */
    void onProgress(String localPath, long totalSize, long currentSize);

    /**
     * @param localPath    the uploaded file
     * @param objectKey    the key it was stored under
     * @param callbackBody the body the server callback returned, if any
     */
    void onSuccess(String localPath, String objectKey, String callbackBody);

    /**
     * A local (client) or server failure.
     */
    void onFailure(Exception exception);
}
