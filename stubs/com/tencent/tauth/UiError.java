package com.tencent.tauth;

/**
 * Stand-in for the QQ Connect SDK's UiError (com.tencent.tauth, not served here): why a QQ call
 * failed. The share stand-in never fails, so nothing makes one.
 */
public class UiError {
}
