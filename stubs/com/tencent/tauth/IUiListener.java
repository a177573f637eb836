package com.tencent.tauth;

/**
 * Stand-in for the QQ Connect SDK's IUiListener (com.tencent.tauth, not served here): the outcome
 * of a QQ call such as a share.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
