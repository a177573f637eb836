package com.cyrifen.blublu.base.callback;

/**
 * Hands on a string when it is known. OssTokenProvider calls it with the date of each new STS token
 * (yyyy/MM/dd, the folder chat uploads go into).
 */
public interface OssDateCallback {

    void onOssDate(String date);
}
