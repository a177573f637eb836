package com.telviza.function.ossutils;

/**
 * Progress and outcome of one OSS download. Called on the OSS SDK's worker threads.
 */
public interface OssDownloadListener {

    /**
     * @param objectKey   the object being downloaded
     * @param totalSize   the whole object's size in bytes, including a part already on disk
     * @param currentSize bytes on disk so far
     */
    void onProgress(String objectKey, long totalSize, long currentSize);

    /**
     * @param localPath the downloaded file
     * @param objectKey the object it came from
     */
    void onSuccess(String localPath, String objectKey);

    /**
     * A local (client, I/O) or server failure.
     */
    void onFailure(Exception exception);
}
