package standin.oss;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stands in for Aliyun OSS: the app's bucket as reached through its OSS endpoint
 * (http://cdn2.oss-endpoint.example, a custom domain bound to the bucket, so the bucket is not in
 * the URL). The real Aliyun OSS Android SDK talks to it over plain http on loopback.
 *
 * <p>Point the endpoint at it with the setting {@code blublu.hosts}:
 * {@code cdn2.oss-endpoint.example=} + the base that {@link #start()} returns
 * ({@code http://localhost:PORT}). Use the name localhost, not 127.0.0.1: for an IP endpoint the SDK
 * sends the bucket in the path and needs a Host header the app never configures (it fails with
 * "value for name Host == null").
 *
 * <p>What it does, computed from the objects it holds in memory:
 * <ul>
 * <li>PUT /key (PutObject) stores the body and its Content-Type; 200 with ETag.</li>
 * <li>GET /key (GetObject) serves it back; "Range: bytes=a-b" / "bytes=a-" gives 206 with
 * Content-Range, a start at or past the end gives 416 InvalidRange (as OSS does), a range it
 * can't read gives the whole object (as OSS does). HEAD /key (HeadObject) answers the headers.
 * A missing key gives 404 NoSuchKey.</li>
 * <li>A key with an image style, "key@!style" (e.g. "@!chat_cover_blur"), is served the stored
 * "key" as it is: the style's image processing is not done.</li>
 * <li>DELETE /key (DeleteObject) removes it; 204.</li>
 * <li>GET /?acl (GetBucketACL) answers the bucket's ACL, private.</li>
 * </ul>
 * The bucket starts with the object the app's bucket holds for it: appres/help/thumbnail_default.jpg, the
 * thumbnail a sent video gets when no frame could be taken from it (a plain placeholder picture,
 * stubs/standin/oss/thumbnail_default.jpg, read relative to the working dir when the server starts).
 * Every request must carry an OSS signature ("Authorization: OSS AccessKeyId:Signature", which the
 * SDK writes from the STS credentials the backend replacement issued); any such credentials are
 * accepted and the signature is not recomputed. A request without one gets 403 AccessDenied.
 * Multipart and resumable uploads are not served (the app does not use them).
 */
public class OssServer {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    private static final Pattern AUTHORIZATION = Pattern.compile("OSS [^:\\s]+:\\S+");
    private static final String DEFAULT_THUMBNAIL = "stubs/standin/oss/thumbnail_default.jpg";

    private final MockWebServer server = new MockWebServer();
    private final Map<String, StoredObject> objects = new ConcurrentHashMap<>();

    private static class StoredObject {
        final byte[] data;
        final String contentType;
        final String etag;
        final Date lastModified;

        StoredObject(byte[] data, String contentType, String etag, Date lastModified) {
            this.data = data;
            this.contentType = contentType;
            this.etag = etag;
            this.lastModified = lastModified;
        }
    }

    public OssServer() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
    }

    /** Listens on loopback (any free port) and returns the base URL, http://localhost:PORT. */
    public String start() throws IOException {
        putObject("appres/help/thumbnail_default.jpg", Files.readAllBytes(Paths.get(DEFAULT_THUMBNAIL)), "image/jpeg");
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return "http://localhost:" + server.getPort();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    // ---- test helpers (plain Java, no HTTP) ----

    /** The stored bytes of key, or null. */
    public byte[] object(String key) {
        StoredObject o = objects.get(key);
        return o == null ? null : o.data.clone();
    }

    /** Stores an object as a PutObject would (e.g. a picture a friend sent, an APK, a patch). */
    public void putObject(String key, byte[] data, String contentType) {
        objects.put(key, new StoredObject(data.clone(), contentType, etag(data), new Date()));
    }

    public java.util.Set<String> keys() {
        return new java.util.TreeSet<>(objects.keySet());
    }

    // ---- HTTP ----

    private MockResponse answer(RecordedRequest request) {
        String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
        String path = request.getPath();
        String query = "";
        int q = path.indexOf('?');
        if (q >= 0) {
            query = path.substring(q + 1);
            path = path.substring(0, q);
        }
        String key;
        try {
            key = URLDecoder.decode(path.substring(1).replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return error(400, "InvalidObjectName", "The object name is not valid.", requestId, null);
        }
        String authorization = request.getHeader("Authorization");
        if (authorization == null || !AUTHORIZATION.matcher(authorization).matches()) {
            return error(403, "AccessDenied", "You have no right to access this object because of bucket acl.",
                    requestId, key);
        }
        String method = request.getMethod();

        if (key.isEmpty()) {
            if ("GET".equals(method) && query.startsWith("acl")) {
                return base(200, requestId)
                        .setHeader("Content-Type", "application/xml")
                        .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<AccessControlPolicy>"
                                + "<Owner><ID>0</ID><DisplayName>0</DisplayName></Owner>"
                                + "<AccessControlList><Grant>private</Grant></AccessControlList>"
                                + "</AccessControlPolicy>");
            }
            return error(405, "MethodNotAllowed", "The specified method is not allowed against this resource.",
                    requestId, null);
        }
        if (!query.isEmpty() && !"GET".equals(method) && !"HEAD".equals(method)) {
            // sub-resources (object ACL, multipart parts, ...) are not served
            return error(501, "NotImplemented", "This replacement does not serve ?" + query + ".",
                    requestId, key);
        }

        if ("PUT".equals(method)) {
            byte[] data = request.getBody().readByteArray();
            String contentType = request.getHeader("Content-Type");
            StoredObject stored = new StoredObject(data,
                    contentType == null ? "application/octet-stream" : contentType, etag(data), new Date());
            objects.put(key, stored);
            return base(200, requestId).setHeader("ETag", stored.etag);
        }
        if ("DELETE".equals(method)) {
            objects.remove(key);
            return base(204, requestId);
        }
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            return error(405, "MethodNotAllowed", "The specified method is not allowed against this resource.",
                    requestId, key);
        }

        StoredObject o = objects.get(key);
        int style = key.indexOf("@!");
        if (o == null && style > 0) {
            o = objects.get(key.substring(0, style));
        }
        if (o == null) {
            if ("HEAD".equals(method)) {
                return base(404, requestId);
            }
            return error(404, "NoSuchKey", "The specified key does not exist.", requestId, key);
        }

        int size = o.data.length;
        int begin = 0;
        int end = size - 1;
        boolean partial = false;
        String range = request.getHeader("Range");
        if (range != null) {
            Matcher m = RANGE.matcher(range.trim());
            if (m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
                try {
                    if (m.group(1).isEmpty()) {
                        // bytes=-n: the last n bytes
                        begin = Math.max(0, size - Integer.parseInt(m.group(2)));
                        partial = true;
                    } else {
                        long first = Long.parseLong(m.group(1));
                        long last = m.group(2).isEmpty() ? size - 1 : Long.parseLong(m.group(2));
                        if (first >= size) {
                            return error(416, "InvalidRange", "The requested range cannot be satisfied.",
                                    requestId, key)
                                    .setHeader("Content-Range", "bytes */" + size);
                        }
                        if (last >= first) {
                            begin = (int) first;
                            end = (int) Math.min(last, size - 1);
                            partial = true;
                        }
                    }
                } catch (NumberFormatException e) {
                    partial = false;
                }
            }
        }

        MockResponse response = base(partial ? 206 : 200, requestId)
                .setHeader("Content-Type", o.contentType)
                .setHeader("ETag", o.etag)
                .setHeader("Last-Modified", httpDate(o.lastModified))
                .setHeader("Accept-Ranges", "bytes")
                .setHeader("x-oss-object-type", "Normal");
        if (partial) {
            response.setHeader("Content-Range", "bytes " + begin + "-" + end + "/" + size);
        }
        if ("HEAD".equals(method)) {
            return response.setHeader("Content-Length", size);
        }
        return response.setBody(new Buffer().write(o.data, begin, end - begin + 1));
    }

    private static MockResponse base(int code, String requestId) {
        return new MockResponse()
                .setResponseCode(code)
                .setHeader("Server", "AliyunOSS")
                .setHeader("Date", httpDate(new Date()))
                .setHeader("x-oss-request-id", requestId);
    }

    private static MockResponse error(int code, String errorCode, String message, String requestId, String key) {
        return base(code, requestId)
                .setHeader("Content-Type", "application/xml")
                .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>"
                        + "<Code>" + errorCode + "</Code>"
                        + "<Message>" + message + "</Message>"
                        + "<RequestId>" + requestId + "</RequestId>"
                        + "<HostId>localhost</HostId>"
                        + (key == null ? "" : "<Key>" + xml(key) + "</Key>")
                        + "</Error>");
    }

    private static String etag(byte[] data) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder("\"");
            for (byte b : md5) {
                sb.append(String.format("%02X", b));
            }
            return sb.append('"').toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String httpDate(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(date);
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
