package com.cyrifen.blublu.base;

/**
 * All four fields start null; BluApplicationTinker.init assigns them.
 */
public class BaseUrls {


    public static String baseUrl;
    public static String qrProfileUrl;
    public static String tokensUrl;
    public static String stsTokenUrl;

    /**
     * The setting "blublu.hosts" (a system property, "host=scheme://host:port" pairs separated by
     * commas) points a fixed host at another server, such as a replacement on this machine. A URL
     * whose host is not listed, or any URL while the setting is unset, is returned unchanged.
     */
    public static String local(String url) {
        String hosts = System.getProperty("blublu.hosts");
        if (url == null || hosts == null) {
            return url;
        }
        android.net.Uri uri = android.net.Uri.parse(url);
        for (String pair : hosts.split(",")) {
            String[] hostAndTarget = pair.trim().split("=", 2);
            if (hostAndTarget.length == 2 && hostAndTarget[0].equals(uri.getHost())) {
                String start = uri.getScheme() + "://" + uri.getEncodedAuthority();
                return hostAndTarget[1] + url.substring(start.length());
            }
        }
        return url;
    }
}
