package com.telviza.function.ossutils;

/**
 * Keeps the date of the latest OSS token (yyyy/MM/dd), the folder that chat uploads go into.
 */
public class OssDateRecorder {

    private static volatile String ossDate;

    public static void saveOssDate(String date) {
        ossDate = date;
    }

    public static String getOssDate() {
        return ossDate;
    }
}
