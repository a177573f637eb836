package io.rong.imlib;

/**
 * Stand-in for RongCloud IMLib's AnnotationNotFoundException (the SDK is not served here):
 * RongIMClient.registerMessageType throws it for a class without a {@link MessageTag}.
 */
public class AnnotationNotFoundException extends Exception {
    public AnnotationNotFoundException(String message) {
        super(message);
    }
}
