/*
 * Callback interface through which UploadTask reports, for one message, its progress, its success
 * with a local path and file type, or its failure.
 */
package com.cyrifen.blublu.upload;

import io.rong.imlib.model.Message;

public interface UploadListener {

    void onSuccess(Message message, String loadlPath, int fileType);

    void onProgress(Message message, int progress);

    void onError(Message message, Exception e);

}
