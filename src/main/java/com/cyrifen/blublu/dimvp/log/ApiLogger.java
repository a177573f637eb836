package com.cyrifen.blublu.dimvp.log;

/**
 * 接口日志输出
 */

public class ApiLogger implements HttpLoggingInterceptor.Logger {

    /**
     * Static and mutable, so the tag is shared by every ApiLogger.
     */
    public static String tag = "Blublu api";

    /**
     * @param message 日志输出
     * @param level 日志级别
     */
    @Override
    public void log(String message, int level) {
        LogUtil.printLog(false, level, tag, message);
    }
}
