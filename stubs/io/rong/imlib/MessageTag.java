package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for RongCloud IMLib's io.rong.imlib.MessageTag (the SDK is not served here): names a
 * message body type. value is the object name a message travels and is stored under; flag says
 * whether the stand-in keeps it in its database (bit 1 set: stored, as RongCloud's ISPERSISTED;
 * 3 = stored and counted; 0 = neither, e.g. a status message).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    String value();

    int flag() default 0;
}
