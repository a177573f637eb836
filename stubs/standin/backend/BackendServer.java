/*
 * All documents, sessions, SMS codes and queued IM messages live only in this object's maps. Each
 * new server therefore starts from the seed data alone, and everything is lost when the process
 * ends, unlike a backend kept in a database.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stands in for the app's backend servers, which can't be had here: the Eve-style REST service under
 * https://&lt;api host&gt;/api/v1/ (users and their "process" actions, tokens, ststoken, users/{uid}/fris,
 * users/{uid}/rows, interests, appvers, resources, reports, msgconfigs), its error-code table
 * (/static/locale/errCode_cn.json), the web pages the app opens (/html/..., the files under
 * stubs/standin/backend/html, served by their path, the query aside; 404 for any other), and RongCloud's message
 * relay (/im/connect, /im/send, /im/receive, used by the io.rong stand-in; HTTP 401 for an unknown or ended IM token,
 * 404 for an unknown target, 405 when the target has the sender on its blacklist). It runs on okhttp3 mockwebserver
 * over HTTPS on 127.0.0.1 with stubs/standin/backend/server.p12 (signed by the CA the app trusts,
 * src/main/assets/BluBluCA.cer). Documents are kept in memory and every answer is computed from them; app-level
 * failures answer HTTP 200 with {"_status":false,"_error":{"code":N,"message":...}}, the shape the app's converter
 * and presenters read.
 */
public class BackendServer {

    /** The hosts the app names for its REST service (debug, test and release builds). */
    public static final String[] API_HOSTS = {
            "api2dev.chatapp.example", "api2test.chatapp.example", "api2.chatapp.example"};
    /** The hosts of the web pages and the activity page the app opens. */
    public static final String[] WEB_HOSTS = {"dev.api.example", "test.api.example", "api.example", "api2dev.service.example",
            "api2test.service.example", "api2.service.example", "www.messenger.example", "203.0.113.151"};
    /** The host the io.rong stand-in sends its relay calls to. */
    public static final String IM_HOST = "nav.cn.ronghub.com";

    private static final String KEYSTORE = "stubs/standin/backend/server.p12";
    /** The folder whose html/ holds the web pages, relative to the working dir as the key store is. */
    private static final String PAGES = "stubs/standin/backend";
    private static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();
    private static final Pattern PHONE = Pattern.compile("1[3-9][0-9]{9}");
    private static final long SMS_CODE_LIFETIME = 10 * 60 * 1000L;
    private static final long STS_LIFETIME = 60 * 60 * 1000L;
    private static final int APPLIES_PER_DAY = 5;
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final int DEFAULT_PAGE_SIZE = 25;
    private static final int PAGE_LIMIT = 50;

    private static final Map<Integer, String> ERROR_TEXTS = new TreeMap<Integer, String>();
    /** Held so the quieter level set on it stays (loggers are only weakly kept). */
    private static final Logger MOCK_SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    static {
        ERROR_TEXTS.put(401, "登录信息已失效，请重新登录");
        ERROR_TEXTS.put(1000, "手机号未注册");
        ERROR_TEXTS.put(1001, "手机号格式错误");
        ERROR_TEXTS.put(1003, "密码错误");
        ERROR_TEXTS.put(1005, "用户不存在");
        ERROR_TEXTS.put(1007, "手机号已注册");
        ERROR_TEXTS.put(1009, "注册失败");
        ERROR_TEXTS.put(1016, "每天最多只能发送5次好友申请请求");
        ERROR_TEXTS.put(1018, "不能加自己为好友");
        ERROR_TEXTS.put(1019, "已经是好友");
        ERROR_TEXTS.put(1107, "BluID已存在");
        ERROR_TEXTS.put(1108, "账号或密码错误");
        ERROR_TEXTS.put(1120, "验证码错误");
        ERROR_TEXTS.put(1121, "登录已过期，请重新登录");
        ERROR_TEXTS.put(1207, "已添加为好友");
        ERROR_TEXTS.put(7006, "更新好友分组信息失败");
        ERROR_TEXTS.put(7007, "删除好友分组信息失败");
        ERROR_TEXTS.put(7008, "分组名称已经存在");
        ERROR_TEXTS.put(7103, "BluID 只能修改一次");
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final String keystorePath;
    private MockWebServer server;
    private String baseUrl;
    private final long startedAt = System.currentTimeMillis() / 1000 * 1000;

    /** collection name -> _id -> stored document (insertion ordered). */
    private final Map<String, Map<String, JsonObject>> collections = new HashMap<String, Map<String, JsonObject>>();
    private long seq;
    private long idCounter;
    private int nextSeqid = 100001;
    private int apiCalls;

    private long tokenLifetime = 2 * 60 * 60 * 1000L;
    private final Map<String, Session> restTokens = new HashMap<String, Session>();
    private final Map<String, Session> imTokens = new HashMap<String, Session>();
    private final Map<String, String> lastDevice = new HashMap<String, String>();
    private final Map<String, SmsCode> smsCodes = new HashMap<String, SmsCode>();
    private final Map<String, JsonObject> stsCredentials = new HashMap<String, JsonObject>();
    private final Map<String, List<Long>> applyTimes = new HashMap<String, List<Long>>();
    private final Map<String, LinkedList<JsonObject>> imQueues = new HashMap<String, LinkedList<JsonObject>>();
    private final List<JsonObject> imLog = new ArrayList<JsonObject>();

    private static final class Session {
        final String uid;
        final String deviceId;
        long expiresAt;

        Session(String uid, String deviceId, long expiresAt) {
            this.uid = uid;
            this.deviceId = deviceId;
            this.expiresAt = expiresAt;
        }
    }

    private static final class SmsCode {
        final String code;
        final long sentAt;

        SmsCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    /** Answered as HTTP 200 with the app's error body. */
    private static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code) {
            super("code " + code);
            this.code = code;
        }
    }

    /** Answered with a real HTTP status. */
    private static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public BackendServer() {
        this(KEYSTORE);
    }

    /** keystorePath: a PKCS12 file with the "server" key (password "changeit"), relative to the working dir. */
    public BackendServer(String keystorePath) {
        this.keystorePath = keystorePath;
        seed();
    }

    // ================================================================ lifecycle

    /** Listens on 127.0.0.1, any free port, over HTTPS; returns the base "https://127.0.0.1:PORT". */
    public String start() throws IOException {
        return start(0);
    }

    public synchronized String start(int port) throws IOException {
        MOCK_SERVER_LOG.setLevel(Level.WARNING);
        server = new MockWebServer();
        server.useHttps(sslContext().getSocketFactory(), false);
        server.setProtocolNegotiationEnabled(false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
        baseUrl = "https://127.0.0.1:" + server.getPort();
        return baseUrl;
    }

    /** Not holding the store's lock while it waits, so calls still being answered can finish. */
    public void shutdown() throws IOException {
        MockWebServer running;
        synchronized (this) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.shutdown();
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    /**
     * Value for the "blublu.hosts" setting that points every REST and web host the app names, and the IM host the
     * io.rong stand-in uses, at this server.
     */
    public String hostsSetting() {
        StringBuilder sb = new StringBuilder();
        for (String host : API_HOSTS) {
            sb.append(host).append('=').append(baseUrl).append(',');
        }
        for (String host : WEB_HOSTS) {
            sb.append(host).append('=').append(baseUrl).append(',');
        }
        return sb.append(IM_HOST).append('=').append(baseUrl).toString();
    }

    private SSLContext sslContext() throws IOException {
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            InputStream in = new FileInputStream(keystorePath);
            try {
                ks.load(in, KEYSTORE_PASSWORD);
            } finally {
                in.close();
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEYSTORE_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("can't load " + keystorePath, e);
        }
    }

    /** Runs the server alone: java standin.backend.BackendServer [port]; prints the base URL and the setting. */
    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer();
        String url = backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(url);
        System.out.println("-Dblublu.hosts=" + backend.hostsSetting());
    }

    // ================================================================ dispatch

    private MockResponse answer(RecordedRequest request) {
        try {
            synchronized (this) {
                return route(request);
            }
        } catch (ApiError e) {
            return json(200, errorBody(e.code));
        } catch (HttpError e) {
            JsonObject body = errorBody(e.status);
            body.getAsJsonObject("_error").addProperty("message", e.getMessage());
            return json(e.status, body);
        } catch (IllegalArgumentException | IllegalStateException | JsonParseException | ClassCastException
                | UnsupportedOperationException | NullPointerException e) {
            JsonObject body = errorBody(400);
            body.getAsJsonObject("_error").addProperty("message", String.valueOf(e.getMessage()));
            return json(400, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return json(500, errorBody(500));
        }
    }

    private MockResponse route(RecordedRequest r) {
        HttpUrl url = r.getRequestUrl();
        List<String> seg = new ArrayList<String>();
        for (String s : url.pathSegments()) {
            if (!s.isEmpty()) {
                seg.add(s);
            }
        }
        String method = r.getMethod();
        JsonElement body = null;
        String text = r.getBody().clone().readUtf8();
        if (!text.trim().isEmpty()) {
            body = new JsonParser().parse(text);
        }
        if (seg.size() >= 2 && seg.get(0).equals("api") && seg.get(1).equals("v1")) {
            apiCalls++;
            return api(method, seg.subList(2, seg.size()), url, r, body);
        }
        if (seg.size() == 2 && seg.get(0).equals("im")) {
            return im(method, seg.get(1), url, body);
        }
        if (method.equals("GET") && url.encodedPath().equals("/static/locale/errCode_cn.json")) {
            return errorTable();
        }
        File page = new File(PAGES + url.encodedPath());
        if (method.equals("GET") && seg.size() >= 2 && seg.get(0).equals("html") && page.isFile()) {
            return page(page);
        }
        throw new HttpError(404, "no such path " + url.encodedPath());
    }

    private MockResponse api(String method, List<String> seg, HttpUrl url, RecordedRequest r, JsonElement body) {
        if (seg.isEmpty()) {
            throw new HttpError(404, "no resource");
        }
        String resource = seg.get(0);
        int n = seg.size();
        boolean get = method.equals("GET");
        boolean post = method.equals("POST");
        boolean patch = method.equals("PATCH");
        boolean delete = method.equals("DELETE");
        if (resource.equals("users")) {
            if (n == 1 && post) {
                return ok(usersPost(object(body)));
            }
            if (n == 1 && get) {
                return ok(listUsers(auth(r), url));
            }
            String uid = seg.get(1);
            if (n == 2 && get) {
                return ok(userItem(auth(r), uid, url));
            }
            if (n == 2 && patch) {
                return ok(patchUser(own(r, uid), object(body)));
            }
            if (n >= 3 && seg.get(2).equals("fris")) {
                own(r, uid);
                if (n == 3 && get) {
                    return ok(listing("users/" + uid + "/fris", "fris", docs("fris", "user_id", uid), url));
                }
                if (n == 3 && post) {
                    return ok(postFriend(uid, object(body)));
                }
                if (n == 4 && get) {
                    return ok(item("fris", "users/" + uid + "/fris", relationOrFail(uid, seg.get(3)), url));
                }
                if (n == 4 && patch) {
                    return ok(patchFriend(uid, seg.get(3), object(body)));
                }
            }
            if (n >= 3 && seg.get(2).equals("rows")) {
                own(r, uid);
                if (n == 3 && get) {
                    return ok(listing("users/" + uid + "/rows", "rows", docs("rows", "user_id", uid), url));
                }
                if (n == 3 && post) {
                    return ok(postRow(uid, object(body)));
                }
                if (n == 4 && get) {
                    return ok(item("rows", "users/" + uid + "/rows", rowOrFail(uid, seg.get(3), 7006), url));
                }
                if (n == 4 && patch) {
                    return ok(patchRow(uid, seg.get(3), object(body)));
                }
                if (n == 4 && delete) {
                    JsonObject row = rowOrFail(uid, seg.get(3), 7007);
                    collection("rows").remove(str(row, "_id"));
                    return new MockResponse().setResponseCode(204);
                }
            }
        } else if (resource.equals("interests")) {
            if (n == 1 && get) {
                return ok(listing("interests", "interests", all("interests"), url));
            }
            if (n == 1 && post) {
                auth(r);
                return ok(postInterest(object(body)));
            }
            if (n == 2 && get) {
                return ok(item("interests", "interests", docOrFail("interests", seg.get(1)), url));
            }
        } else if (resource.equals("appvers") || resource.equals("resources")) {
            if (n == 1 && get) {
                return ok(listing(resource, resource, all(resource), url));
            }
            if (n == 2 && get) {
                return ok(item(resource, resource, docOrFail(resource, seg.get(1)), url));
            }
        } else if (resource.equals("reports")) {
            if (n == 1 && post) {
                JsonObject fields = object(body).deepCopy();
                fields.addProperty("user_id", auth(r));
                return ok(created(insertDoc("reports", fields), "reports"));
            }
        } else if (resource.equals("msgconfigs")) {
            if (n == 1 && post) {
                return ok(postMessageConfig(auth(r), object(body)));
            }
        } else if (resource.equals("tokens")) {
            if (n == 1 && (post || get)) {
                return ok(tokens(r, post));
            }
        } else if (resource.equals("ststoken")) {
            if (n == 1 && get) {
                auth(r);
                return ok(issueSts());
            }
        } else {
            throw new HttpError(404, "no resource " + resource);
        }
        throw new HttpError(405, method + " not allowed here");
    }

    // ================================================================ users

    private JsonObject usersPost(JsonObject body) {
        String process = optString(body, "process");
        String phone = optString(body, "telphone");
        if (process != null) {
            if (process.equals("check_telphone")) {
                checkPhoneFormat(phone);
                if (userByPhone(phone) == null) {
                    throw new ApiError(1000);
                }
                return status();
            }
            if (process.equals("get_register_code")) {
                checkPhoneFormat(phone);
                if (userByPhone(phone) != null) {
                    throw new ApiError(1007);
                }
                sendSmsCode(phone);
                return status();
            }
            if (process.equals("get_repass_code")) {
                checkPhoneFormat(phone);
                if (userByPhone(phone) == null) {
                    throw new ApiError(1000);
                }
                sendSmsCode(phone);
                return status();
            }
            if (process.equals("check_code")) {
                checkPhoneFormat(phone);
                checkSmsCode(phone, optString(body, "code"));
                return status();
            }
            if (process.equals("register_acount")) {
                return register(body);
            }
            if (process.equals("repass_by_code")) {
                checkPhoneFormat(phone);
                JsonObject user = userByPhone(phone);
                if (user == null) {
                    throw new ApiError(1000);
                }
                checkSmsCode(phone, optString(body, "code"));
                String password = optString(body, "password");
                if (!validPassword(password)) {
                    throw new ApiError(1003);
                }
                smsCodes.remove(phone);
                user.addProperty("password", hash(password));
                touch(user);
                return status();
            }
            throw new HttpError(400, "unknown process " + process);
        }
        if (body.has("check")) {
            // The login form's pre-check of a phone account.
            checkPhoneFormat(phone);
            if (userByPhone(phone) == null) {
                throw new ApiError(1000);
            }
            return status();
        }
        if (body.has("oldpassword")) {
            // Change of password from the account settings: "telphone" holds the login account.
            JsonObject user = userByAccount(phone);
            if (user == null) {
                throw new ApiError(1005);
            }
            if (!hash(optString(body, "oldpassword")).equals(str(user, "password"))) {
                throw new ApiError(1003);
            }
            String password = optString(body, "password");
            if (!validPassword(password)) {
                throw new ApiError(1003);
            }
            user.addProperty("password", hash(password));
            touch(user);
            return status();
        }
        throw new HttpError(400, "no process");
    }

    private JsonObject register(JsonObject body) {
        String phone = optString(body, "telphone");
        checkPhoneFormat(phone);
        if (userByPhone(phone) != null) {
            throw new ApiError(1007);
        }
        checkSmsCode(phone, optString(body, "code"));
        String password = optString(body, "password");
        String nickname = optString(body, "nickname");
        if (!validPassword(password) || nickname == null || nickname.trim().isEmpty()) {
            throw new ApiError(1009);
        }
        JsonObject fields = new JsonObject();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            String k = e.getKey();
            if (!k.equals("process") && !k.equals("code") && !k.startsWith("_")) {
                setPath(fields, k, e.getValue());
            }
        }
        smsCodes.remove(phone);
        return created(newUser(fields, password), "users");
    }

    /** Stores a user with the defaults the app's screens read; fields may override them. */
    private JsonObject newUser(JsonObject fields, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("telphone", "");
        user.addProperty("nickname", "");
        user.addProperty("avatar", "");
        user.addProperty("bluid", "");
        user.addProperty("seqid", nextSeqid++);
        user.addProperty("sex", 0);
        user.addProperty("sexual", 0);
        user.addProperty("birthday", "");
        user.addProperty("constellation", "");
        user.addProperty("sign", "");
        user.addProperty("background", "");
        user.addProperty("usertype", 1);
        user.add("interests", new JsonArray());
        JsonObject address = new JsonObject();
        for (int i = 0; i < 3; i++) {
            address.add("item" + i, object("province", "", "city", "", "region", "", "detail", ""));
        }
        user.add("address", address);
        JsonObject schools = new JsonObject();
        JsonObject school = object("city", "", "region", "", "school", "");
        school.addProperty("audit", 0);
        schools.add("item0", school);
        user.add("schools", schools);
        user.add("jobs", object("c", ""));
        JsonObject privacy = new JsonObject();
        privacy.addProperty("addVerify", 1);
        privacy.addProperty("seachTel", 1);
        privacy.addProperty("seachNum", 1);
        user.add("privacy", privacy);
        user.addProperty("send", 0);
        user.addProperty("recv", 0);
        user.add("from", object("channel", "", "user_id", ""));
        merge(user, fields);
        user.remove("password");
        user.addProperty("password", hash(password));
        return insertDoc("users", user);
    }

    private JsonObject listUsers(String me, HttpUrl url) {
        JsonObject where = jsonParam(url, "where");
        boolean byPhone = where != null && where.has("telphone");
        boolean byNumber = where != null && (where.has("bluid") || where.has("seqid"));
        List<JsonObject> base = new ArrayList<JsonObject>();
        for (JsonObject u : all("users")) {
            // A user who turned off "find me by phone" / "by number" is left out of others' searches.
            boolean self = str(u, "_id").equals(me);
            if (!self && (byPhone && privacy(u, "seachTel") == 0 || byNumber && privacy(u, "seachNum") == 0)) {
                continue;
            }
            base.add(u);
        }
        return listing("users", "users", base, url);
    }

    private JsonObject userItem(String me, String uid, HttpUrl url) {
        JsonObject user = find("users", uid);
        if (user == null) {
            throw new ApiError(1005);
        }
        JsonObject out = publicUser(user);
        JsonObject relation = relation(me, uid);
        out.add("relation", relation != null ? out(relation, "users/" + me + "/fris")
                : defaultRelation(me, uid));
        // The birthday reminder is kept on the relation (PATCH users/{uid}/fris/{fid}) and shown on the user.
        JsonElement remind = relation != null ? relation.get("isBirthdayReminder") : null;
        out.addProperty("isBirthdayReminder", remind != null && remind.getAsBoolean());
        out.addProperty("apply_rate_limit", appliesToday(me, uid) >= APPLIES_PER_DAY ? 1 : 0);
        StringBuilder labels = new StringBuilder();
        for (JsonObject row : docs("rows", "user_id", me)) {
            if (row.has("fris") && row.getAsJsonArray("fris").contains(new JsonPrimitive(uid))) {
                labels.append(labels.length() > 0 ? "," : "").append(str(row, "name"));
            }
        }
        out.addProperty("labelName", labels.toString());
        out.addProperty("_status", true);
        return EveQuery.project(out, jsonParam(url, "projection"));
    }

    private JsonObject patchUser(String uid, JsonObject body) {
        JsonObject user = find("users", uid);
        if (user == null) {
            throw new ApiError(1005);
        }
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            String k = e.getKey();
            JsonElement v = e.getValue();
            if (k.startsWith("_") || k.equals("password")) {
                continue;
            }
            if (k.equals("bluid")) {
                String bluid = v.getAsString();
                String current = str(user, "bluid");
                if (!current.isEmpty() && !current.equals(bluid)) {
                    throw new ApiError(7103);
                }
                for (JsonObject other : all("users")) {
                    if (other != user && bluid.equals(str(other, "bluid"))) {
                        throw new ApiError(1107);
                    }
                }
                user.addProperty("bluid", bluid);
            } else if (k.equals("send") || k.equals("recv")) {
                // The app reports the counts gathered since its last report and then zeroes them.
                long total = user.has(k) ? user.get(k).getAsLong() : 0;
                user.addProperty(k, total + v.getAsLong());
            } else if (k.equals("interests")) {
                countInterestUse(user.getAsJsonArray("interests"), -1);
                user.add("interests", v.deepCopy());
                countInterestUse(v.getAsJsonArray(), 1);
            } else {
                JsonObject one = new JsonObject();
                setPath(one, k, v.deepCopy());
                merge(user, one);
            }
        }
        touch(user);
        JsonObject out = publicUser(user);
        out.addProperty("_status", true);
        return out;
    }

    private void countInterestUse(JsonArray ids, int delta) {
        if (ids == null) {
            return;
        }
        for (JsonElement id : ids) {
            JsonObject interest = find("interests", id.getAsString());
            if (interest != null) {
                long used = interest.has("usedNum") ? interest.get("usedNum").getAsLong() : 0;
                interest.addProperty("usedNum", Math.max(0, used + delta));
                touch(interest);
            }
        }
    }

    private JsonObject publicUser(JsonObject user) {
        JsonObject out = out(user, "users");
        out.addProperty("QRCode", "https://" + API_HOSTS[0] + "/html/qr/profile/index.html?src=qrcode&uid="
                + str(user, "_id"));
        return out;
    }

    private int privacy(JsonObject user, String key) {
        JsonElement e = EveQuery.get(user, "privacy." + key);
        return e == null || e.isJsonNull() ? 1 : e.getAsInt();
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject u : all("users")) {
            if (str(u, "telphone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** A login account: phone number, BluID, numeric id (seqid) or the user's _id. */
    private JsonObject userByAccount(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (JsonObject u : all("users")) {
            if (account.equals(str(u, "telphone")) || account.equals(str(u, "bluid"))
                    || account.equals(str(u, "seqid")) || account.equals(str(u, "_id"))) {
                return u;
            }
        }
        return null;
    }

    private void checkPhoneFormat(String phone) {
        if (phone == null || !PHONE.matcher(phone).matches()) {
            throw new ApiError(1001);
        }
    }

    private static boolean validPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 20;
    }

    // ================================================================ SMS codes

    private void sendSmsCode(String phone) {
        // No SMS goes out: the four-digit code (1000 to 9999) is only printed to standard output
        // and kept for lastSmsCode, so a test has to read it from there rather than from a phone.
        String code = String.valueOf(1000 + random.nextInt(9000));
        smsCodes.put(phone, new SmsCode(code, System.currentTimeMillis()));
        System.out.println("standin.backend: SMS code " + code + " sent to " + phone);
    }

    private void checkSmsCode(String phone, String code) {
        SmsCode sent = smsCodes.get(phone);
        if (sent == null || code == null || !sent.code.equals(code.trim())
                || System.currentTimeMillis() - sent.sentAt > SMS_CODE_LIFETIME) {
            throw new ApiError(1120);
        }
    }

    // ================================================================ tokens

    private JsonObject tokens(RecordedRequest r, boolean login) {
        String[] credentials = basic(r.getHeader("Authorization"));
        JsonObject user = credentials == null ? null : userByAccount(credentials[0]);
        if (user == null || !hash(credentials[1]).equals(str(user, "password"))) {
            throw new ApiError(1108);
        }
        String device = r.getHeader("deviceid");
        if (device == null && login && r.getBodySize() > 0) {
            JsonElement body = new JsonParser().parse(r.getBody().clone().readUtf8());
            device = body.isJsonObject() ? optString(body.getAsJsonObject(), "deviceid") : null;
        }
        return issueTokens(user, device, login);
    }

    /**
     * A login from a device ends the sessions (REST and IM tokens) the user has on other devices; a refresh keeps
     * them. The IM token stays the same for a user on one device.
     */
    private JsonObject issueTokens(JsonObject user, String device, boolean login) {
        String uid = str(user, "_id");
        if (device == null || device.isEmpty()) {
            device = lastDevice.containsKey(uid) ? lastDevice.get(uid) : "";
        }
        if (login && !device.isEmpty()) {
            removeSessions(restTokens, uid, device);
            removeSessions(imTokens, uid, device);
        }
        lastDevice.put(uid, device);
        long expires = (System.currentTimeMillis() + tokenLifetime) / 1000 * 1000;
        String token = randomHex(16);
        restTokens.put(token, new Session(uid, device, expires));
        String imToken = null;
        for (Map.Entry<String, Session> e : imTokens.entrySet()) {
            if (e.getValue().uid.equals(uid) && e.getValue().deviceId.equals(device)) {
                imToken = e.getKey();
            }
        }
        if (imToken == null) {
            imToken = "im" + randomHex(20);
            imTokens.put(imToken, new Session(uid, device, Long.MAX_VALUE));
        }
        JsonObject out = new JsonObject();
        out.addProperty("_status", true);
        out.addProperty("account", uid);
        out.addProperty("token", token);
        out.addProperty("expiration", format("yyyy-MM-dd HH:mm:ss", expires));
        out.addProperty("rongtoken", imToken);
        return out;
    }

    private static void removeSessions(Map<String, Session> sessions, String uid, String keepDevice) {
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            Session s = it.next();
            if (s.uid.equals(uid) && (keepDevice == null || !keepDevice.equals(s.deviceId))) {
                it.remove();
            }
        }
    }

    /** The uid of the request's "token: Bearer ..." header; 401 when unknown, 1121 when expired. */
    private String auth(RecordedRequest r) {
        String header = r.getHeader("token");
        if (header == null || !header.startsWith("Bearer ")) {
            throw new ApiError(401);
        }
        Session s = restTokens.get(header.substring("Bearer ".length()).trim());
        if (s == null || find("users", s.uid) == null) {
            throw new ApiError(401);
        }
        if (s.expiresAt <= System.currentTimeMillis()) {
            throw new ApiError(1121);
        }
        return s.uid;
    }

    private String own(RecordedRequest r, String uid) {
        String me = auth(r);
        if (!me.equals(uid)) {
            throw new HttpError(403, "not your document");
        }
        return me;
    }

    private static String[] basic(String header) {
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()), Charset.forName("UTF-8"));
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = decoded.indexOf(':');
        return colon < 0 ? null : new String[]{decoded.substring(0, colon), decoded.substring(colon + 1)};
    }

    /**
     * The key id, secret and token are random hex that Alibaba Cloud's OSS would not accept; only
     * stsSecret on this server recognises them, and only until their Expiration.
     */
    private JsonObject issueSts() {
        long expires = (System.currentTimeMillis() + STS_LIFETIME) / 1000 * 1000;
        JsonObject sts = new JsonObject();
        String id = "STS." + randomHex(10).toUpperCase(Locale.US);
        sts.addProperty("AccessKeyId", id);
        sts.addProperty("AccessKeySecret", randomHex(15));
        sts.addProperty("SecurityToken", "CAIS" + randomHex(40));
        sts.addProperty("Expiration", format("yyyy-MM-dd'T'HH:mm:ss'Z'", expires));
        stsCredentials.put(id, sts);
        return sts.deepCopy();
    }

    // ================================================================ friends (users/{uid}/fris)

    private JsonObject postFriend(String uid, JsonObject body) {
        String batch = optString(body, "batch_process");
        if ("add_user_to_multirows".equals(batch)) {
            JsonPrimitive fid = new JsonPrimitive(body.get("fri_id").getAsString());
            for (JsonElement rowId : body.getAsJsonArray("rows")) {
                JsonObject row = rowOrFail(uid, rowId.getAsString(), 7006);
                if (!row.has("fris")) {
                    row.add("fris", new JsonArray());
                }
                if (!row.getAsJsonArray("fris").contains(fid)) {
                    row.getAsJsonArray("fris").add(fid);
                    touch(row);
                }
            }
            return status();
        }
        if ("agree_apply".equals(batch) || "ignore_apply".equals(batch)) {
            for (JsonElement id : ids(body.get("fri_id"))) {
                String fid = id.getAsString();
                if (batch.equals("agree_apply")) {
                    if (find("users", fid) != null) {
                        befriend(uid, fid, null);
                    }
                } else {
                    JsonObject mine = relation(uid, fid);
                    if (mine != null && mine.get("state").getAsInt() == 1) {
                        mine.addProperty("state", 0);
                        touch(mine);
                    }
                }
            }
            return status();
        }
        if (batch != null) {
            throw new HttpError(400, "unknown batch_process " + batch);
        }
        String fid = body.get("fri_id").getAsString();
        int code = apply(uid, fid, optString(body, "why"), optString(body, "remark"), optString(body, "how"));
        if (code != 0) {
            throw new ApiError(code);
        }
        JsonObject out = out(relation(uid, fid), "users/" + uid + "/fris");
        out.addProperty("_status", true);
        return out;
    }

    /**
     * A friend request from uid to fid: 0 when it is pending (fid gets an "apply" notice), 1207 when the two are
     * friends at once (fid needs no verification, or had asked uid first), or the error code.
     */
    private int apply(String uid, String fid, String why, String remark, String how) {
        if (uid.equals(fid)) {
            return 1018;
        }
        JsonObject target = find("users", fid);
        if (target == null) {
            return 1005;
        }
        JsonObject mine = relation(uid, fid);
        if (mine != null && mine.get("state").getAsInt() == 3) {
            return 1019;
        }
        if (appliesToday(uid, fid) >= APPLIES_PER_DAY) {
            return 1016;
        }
        JsonObject theirs = relation(fid, uid);
        int theirState = theirs == null ? 0 : theirs.get("state").getAsInt();
        if (privacy(target, "addVerify") == 0 || theirState == 2 || theirState == 3) {
            befriend(uid, fid, remark);
            return 1207;
        }
        String key = uid + ">" + fid;
        if (!applyTimes.containsKey(key)) {
            applyTimes.put(key, new ArrayList<Long>());
        }
        applyTimes.get(key).add(System.currentTimeMillis());
        JsonObject fields = new JsonObject();
        fields.addProperty("state", 2);
        fields.addProperty("why", why == null ? "" : why);
        fields.addProperty("remark", remark == null ? "" : remark);
        fields.addProperty("how", how == null ? "" : how);
        upsertRelation(uid, fid, fields);
        JsonObject back = new JsonObject();
        back.addProperty("state", 1);
        back.addProperty("why", why == null ? "" : why);
        back.addProperty("how", how == null ? "" : how);
        upsertRelation(fid, uid, back);
        contactNotice("apply", uid, fid, why, how);
        return 0;
    }

    /** Both sides become friends (state 3); the other side (fid) gets an "add" notice from uid. */
    private void befriend(String uid, String fid, String remark) {
        JsonObject mine = new JsonObject();
        mine.addProperty("state", 3);
        if (remark != null && !remark.isEmpty()) {
            mine.addProperty("remark", remark);
        }
        JsonObject myRelation = upsertRelation(uid, fid, mine);
        JsonObject theirs = new JsonObject();
        theirs.addProperty("state", 3);
        JsonObject theirRelation = upsertRelation(fid, uid, theirs);
        contactNotice("add", uid, fid, "", optString(theirRelation, "how") != null
                ? optString(theirRelation, "how") : optString(myRelation, "how"));
    }

    private JsonObject patchFriend(String uid, String fid, JsonObject body) {
        JsonObject relation = relation(uid, fid);
        if (relation == null) {
            for (JsonObject rel : docs("fris", "user_id", uid)) {
                if (str(rel, "_id").equals(fid)) {
                    relation = rel;
                }
            }
        }
        if (relation == null) {
            // A stranger can be put on the blacklist: the relation is made on first change.
            if (find("users", fid) == null) {
                throw new ApiError(1005);
            }
            relation = upsertRelation(uid, fid, new JsonObject());
        }
        int before = relation.get("state").getAsInt();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            String k = e.getKey();
            if (!k.startsWith("_") && !k.equals("user_id") && !k.equals("fri_id")) {
                relation.add(k, e.getValue().deepCopy());
            }
        }
        touch(relation);
        if (before == 3 && relation.get("state").getAsInt() == 0) {
            contactNotice("del", uid, str(relation, "fri_id"), "", null);
        }
        JsonObject out = out(relation, "users/" + uid + "/fris");
        out.addProperty("_status", true);
        return out;
    }

    private JsonObject relation(String uid, String fid) {
        for (JsonObject rel : all("fris")) {
            if (str(rel, "user_id").equals(uid) && str(rel, "fri_id").equals(fid)) {
                return rel;
            }
        }
        return null;
    }

    private JsonObject relationOrFail(String uid, String fidOrId) {
        JsonObject rel = relation(uid, fidOrId);
        if (rel == null) {
            rel = find("fris", fidOrId);
            if (rel == null || !str(rel, "user_id").equals(uid)) {
                throw new HttpError(404, "no such relation");
            }
        }
        return rel;
    }

    private JsonObject defaultRelation(String uid, String fid) {
        JsonObject rel = new JsonObject();
        rel.addProperty("user_id", uid);
        rel.addProperty("fri_id", fid);
        rel.addProperty("state", 0);
        rel.addProperty("secret", 0);
        rel.addProperty("remark", "");
        return rel;
    }

    private JsonObject upsertRelation(String uid, String fid, JsonObject fields) {
        JsonObject rel = relation(uid, fid);
        if (rel == null) {
            JsonObject doc = defaultRelation(uid, fid);
            doc.addProperty("why", "");
            doc.addProperty("how", "");
            merge(doc, fields);
            return insertDoc("fris", doc);
        }
        merge(rel, fields);
        touch(rel);
        return rel;
    }

    private int appliesToday(String uid, String fid) {
        List<Long> times = applyTimes.get(uid + ">" + fid);
        int count = 0;
        if (times != null) {
            long since = System.currentTimeMillis() - DAY;
            for (Long t : times) {
                if (t > since) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * A RongCloud contact notification ("RC:ContactNtf") from uid to targetUid: operation "apply", "add" or "del";
     * extra carries uid's card as JSON text.
     */
    private void contactNotice(String operation, String uid, String targetUid, String message, String how) {
        JsonObject from = find("users", uid);
        JsonObject extra = new JsonObject();
        extra.add("seqid", from.get("seqid"));
        extra.addProperty("avatar", str(from, "avatar"));
        extra.addProperty("bluid", str(from, "bluid"));
        extra.addProperty("nickname", str(from, "nickname"));
        int sourceId = 0;
        try {
            sourceId = how == null ? 0 : Integer.parseInt(how.trim());
        } catch (NumberFormatException e) {
            sourceId = 0;
        }
        extra.addProperty("sourceId", sourceId);
        extra.addProperty("telphone", str(from, "telphone"));
        JsonObject content = new JsonObject();
        content.addProperty("operation", operation);
        content.addProperty("sourceUserId", uid);
        content.addProperty("targetUserId", targetUid);
        content.addProperty("message", message == null ? "" : message);
        content.addProperty("extra", extra.toString());
        relay(uid, targetUid, "RC:ContactNtf", content.toString(), System.currentTimeMillis());
    }

    // ================================================================ labels (users/{uid}/rows)

    private JsonObject postRow(String uid, JsonObject body) {
        String name = body.get("name").getAsString();
        checkRowName(uid, name, null);
        JsonObject row = new JsonObject();
        row.addProperty("user_id", uid);
        row.addProperty("name", name);
        row.add("fris", body.has("fris") ? body.getAsJsonArray("fris").deepCopy() : new JsonArray());
        return created(insertDoc("rows", row), "users/" + uid + "/rows");
    }

    private JsonObject patchRow(String uid, String rowId, JsonObject body) {
        JsonObject row = rowOrFail(uid, rowId, 7006);
        if (body.has("name")) {
            checkRowName(uid, body.get("name").getAsString(), row);
            row.addProperty("name", body.get("name").getAsString());
        }
        if (body.has("fris")) {
            row.add("fris", body.getAsJsonArray("fris").deepCopy());
        }
        touch(row);
        JsonObject out = out(row, "users/" + uid + "/rows");
        out.addProperty("_status", true);
        return out;
    }

    private void checkRowName(String uid, String name, JsonObject self) {
        for (JsonObject other : docs("rows", "user_id", uid)) {
            if (other != self && str(other, "name").equals(name)) {
                throw new ApiError(7008);
            }
        }
    }

    private JsonObject rowOrFail(String uid, String rowId, int code) {
        JsonObject row = find("rows", rowId);
        if (row == null || !str(row, "user_id").equals(uid)) {
            throw new ApiError(code);
        }
        return row;
    }

    // ================================================================ interests, msgconfigs

    private JsonObject postInterest(JsonObject body) {
        String text = body.get("interest").getAsString().trim();
        for (JsonObject existing : all("interests")) {
            if (str(existing, "interest").equals(text)) {
                // "interest" is unique: asking for an existing one answers it.
                JsonObject out = out(existing, "interests");
                out.addProperty("_status", true);
                return out;
            }
        }
        JsonObject doc = new JsonObject();
        doc.addProperty("type", "");
        doc.addProperty("source", 2);
        doc.addProperty("audit", 0);
        merge(doc, body);
        doc.addProperty("interest", text);
        doc.addProperty("usedNum", 0);
        doc.addProperty("_deleted", false);
        return created(insertDoc("interests", doc), "interests");
    }

    /**
     * A media message sent "to everyone": the server relays it through the IM relay to each friend of the sender
     * (both sides friends, neither side blacklisting the other).
     */
    private JsonObject postMessageConfig(String uid, JsonObject body) {
        String objectName = body.get("objectName").getAsString();
        JsonElement content = body.get("content");
        String contentJson = content.isJsonPrimitive() ? content.getAsString() : content.toString();
        long now = System.currentTimeMillis();
        JsonArray targets = new JsonArray();
        boolean enabled = !body.has("enable") || body.get("enable").getAsBoolean();
        for (JsonObject rel : docs("fris", "user_id", uid)) {
            String fid = str(rel, "fri_id");
            JsonObject back = relation(fid, uid);
            if (rel.get("state").getAsInt() != 3 || rel.get("secret").getAsInt() == 1 || back == null
                    || back.get("state").getAsInt() != 3 || back.get("secret").getAsInt() == 1) {
                continue;
            }
            targets.add(fid);
            if (enabled) {
                relay(uid, fid, objectName, contentJson, now);
            }
        }
        JsonObject doc = body.deepCopy();
        doc.addProperty("user_id", uid);
        doc.add("targets", targets);
        return created(insertDoc("msgconfigs", doc), "msgconfigs");
    }

    // ================================================================ IM relay

    private MockResponse im(String method, String action, HttpUrl url, JsonElement body) {
        if (action.equals("connect") && method.equals("POST")) {
            Session s = imSession(optString(object(body), "token"));
            JsonObject out = new JsonObject();
            out.addProperty("userId", s.uid);
            return json(200, out);
        }
        if (action.equals("send") && method.equals("POST")) {
            JsonObject in = object(body);
            Session s = imSession(optString(in, "token"));
            String target = optString(in, "targetId");
            if (target == null || find("users", target) == null) {
                throw new HttpError(404, "no such user " + target);
            }
            JsonObject theirs = relation(target, s.uid);
            if (theirs != null && theirs.get("secret").getAsInt() == 1) {
                // The target has the sender on its blacklist (RongCloud's "rejected by blacklist").
                throw new HttpError(405, "rejected by blacklist");
            }
            long sentTime = in.has("sentTime") && in.get("sentTime").getAsLong() > 0
                    ? in.get("sentTime").getAsLong() : System.currentTimeMillis();
            JsonElement content = in.get("content");
            JsonObject msg = relay(s.uid, target, in.get("objectName").getAsString(),
                    content.isJsonPrimitive() ? content.getAsString() : content.toString(), sentTime);
            JsonObject out = new JsonObject();
            out.add("messageUId", msg.get("messageUId"));
            out.add("senderUserId", msg.get("senderUserId"));
            out.add("sentTime", msg.get("sentTime"));
            return json(200, out);
        }
        if (action.equals("receive") && method.equals("GET")) {
            Session s = imSession(url.queryParameter("token"));
            JsonArray out = new JsonArray();
            // Messages reach the client by polling: a receive hands back and drops everything
            // queued for the user, so a message fetched once is not given again. RongCloud's own
            // client instead gets messages pushed over its long-lived connection.
            LinkedList<JsonObject> queue = imQueues.remove(s.uid);
            if (queue != null) {
                for (JsonObject msg : queue) {
                    out.add(msg);
                }
            }
            return json(200, out);
        }
        throw new HttpError(404, "no such IM call " + method + " " + action);
    }

    private Session imSession(String token) {
        Session s = token == null ? null : imTokens.get(token);
        if (s == null || find("users", s.uid) == null) {
            throw new HttpError(401, "unknown IM token");
        }
        return s;
    }

    private JsonObject relay(String fromUid, String toUid, String objectName, String contentJson, long sentTime) {
        JsonObject msg = new JsonObject();
        msg.addProperty("messageUId", String.format(Locale.US, "%04X-%04X-%04X-%04X", random.nextInt(0x10000),
                random.nextInt(0x10000), random.nextInt(0x10000), (imLog.size() + 1) & 0xFFFF));
        msg.addProperty("senderUserId", fromUid);
        msg.addProperty("targetId", toUid);
        msg.addProperty("objectName", objectName);
        msg.addProperty("content", contentJson);
        msg.addProperty("sentTime", sentTime);
        if (!imQueues.containsKey(toUid)) {
            imQueues.put(toUid, new LinkedList<JsonObject>());
        }
        imQueues.get(toUid).add(msg);
        imLog.add(msg);
        return msg;
    }

    // ================================================================ error table

    private MockResponse errorTable() {
        JsonObject table = new JsonObject();
        for (Map.Entry<Integer, String> e : ERROR_TEXTS.entrySet()) {
            table.addProperty(String.valueOf(e.getKey()), e.getValue());
        }
        // The app reads the downloaded table as GBK.
        Buffer body = new Buffer().write(table.toString().getBytes(Charset.forName("GBK")));
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json; charset=GBK")
                .setHeader("Last-Modified", format("EEE, dd MMM yyyy HH:mm:ss 'GMT'", startedAt))
                .setBody(body);
    }

    private static MockResponse page(File file) {
        try {
            return new MockResponse().setResponseCode(200)
                    .setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ================================================================ Eve listing helpers

    /** An Eve collection answer: filtered by where, sorted, paged, projected and embedded. */
    private JsonObject listing(String href, String resource, List<JsonObject> base, HttpUrl url) {
        JsonObject where = jsonParam(url, "where");
        List<JsonObject> matched = new ArrayList<JsonObject>();
        for (JsonObject doc : base) {
            if (EveQuery.matches(doc, where)) {
                matched.add(doc);
            }
        }
        EveQuery.sort(matched, EveQuery.parseSort(url.queryParameter("sort")));
        int page = intParam(url, "page", 1);
        int maxResults = Math.min(PAGE_LIMIT, intParam(url, "max_results", DEFAULT_PAGE_SIZE));
        if (page < 1 || maxResults < 1) {
            throw new HttpError(400, "page and max_results must be positive");
        }
        JsonObject projection = jsonParam(url, "projection");
        JsonObject embedded = jsonParam(url, "embedded");
        JsonArray items = new JsonArray();
        for (JsonObject doc : EveQuery.page(matched, page, maxResults)) {
            JsonObject out = resource.equals("users") ? publicUser(doc) : out(doc, href);
            items.add(EveQuery.project(embed(resource, out, embedded), projection));
        }
        int total = matched.size();
        int maxPage = Math.max(1, (total + maxResults - 1) / maxResults);
        JsonObject meta = new JsonObject();
        meta.addProperty("page", page);
        meta.addProperty("max_results", maxResults);
        meta.addProperty("total", total);
        meta.addProperty("maxPage", maxPage);
        JsonObject links = new JsonObject();
        links.add("parent", object("title", "home", "href", "/"));
        links.add("self", object("title", resource, "href", href));
        if (page < maxPage) {
            links.add("next", object("title", "next page", "href", href + "?page=" + (page + 1)));
            links.add("last", object("title", "last page", "href", href + "?page=" + maxPage));
        }
        if (page > 1) {
            links.add("prev", object("title", "previous page", "href", href + "?page=" + (page - 1)));
        }
        JsonObject answer = new JsonObject();
        answer.add("_items", items);
        answer.add("_links", links);
        answer.add("_meta", meta);
        answer.addProperty("_status", true);
        return answer;
    }

    private JsonObject item(String resource, String href, JsonObject doc, HttpUrl url) {
        JsonObject out = embed(resource, out(doc, href), jsonParam(url, "embedded"));
        out.addProperty("_status", true);
        return EveQuery.project(out, jsonParam(url, "projection"));
    }

    /**
     * Embeddable fields: a relation's fri_id and user_id become the user documents. Other fields asked for are left
     * as they are (as Eve does for fields not declared embeddable); a label's fris stay friend ids.
     */
    private JsonObject embed(String resource, JsonObject out, JsonObject embedded) {
        if (embedded == null || !resource.equals("fris")) {
            return out;
        }
        for (String field : new String[]{"fri_id", "user_id"}) {
            JsonElement want = embedded.get(field);
            if (want != null && want.isJsonPrimitive() && !want.getAsString().equals("0")
                    && out.has(field) && out.get(field).isJsonPrimitive()) {
                JsonObject user = find("users", out.get(field).getAsString());
                if (user != null) {
                    out.add(field, publicUser(user));
                }
            }
        }
        return out;
    }

    private JsonObject created(JsonObject doc, String href) {
        JsonObject out = resourceOf(href).equals("users") ? publicUser(doc) : out(doc, href);
        out.addProperty("_status", true);
        return out;
    }

    private static String resourceOf(String href) {
        return href.contains("/") ? href.substring(href.lastIndexOf('/') + 1) : href;
    }

    // ================================================================ document store

    private Map<String, JsonObject> collection(String name) {
        Map<String, JsonObject> c = collections.get(name);
        if (c == null) {
            c = new LinkedHashMap<String, JsonObject>();
            collections.put(name, c);
        }
        return c;
    }

    private List<JsonObject> all(String name) {
        return new ArrayList<JsonObject>(collection(name).values());
    }

    private List<JsonObject> docs(String name, String field, String value) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject doc : collection(name).values()) {
            if (value.equals(str(doc, field))) {
                list.add(doc);
            }
        }
        return list;
    }

    private JsonObject find(String name, String id) {
        return id == null ? null : collection(name).get(id);
    }

    private JsonObject docOrFail(String name, String id) {
        JsonObject doc = find(name, id);
        if (doc == null) {
            throw new HttpError(404, "no such item");
        }
        return doc;
    }

    private JsonObject insertDoc(String name, JsonObject fields) {
        JsonObject doc = fields.deepCopy();
        String id = doc.has("_id") ? doc.get("_id").getAsString() : newId();
        long now = System.currentTimeMillis();
        doc.addProperty("_id", id);
        doc.addProperty("__seq", ++seq);
        doc.addProperty("__created", now);
        doc.addProperty("_created", format("EEE, dd MMM yyyy HH:mm:ss 'GMT'", now));
        collection(name).put(id, doc);
        touch(doc);
        return doc;
    }

    /** Marks a document changed: _updated and _etag follow its content. */
    private void touch(JsonObject doc) {
        long now = System.currentTimeMillis();
        doc.addProperty("__updated", now);
        doc.addProperty("_updated", format("EEE, dd MMM yyyy HH:mm:ss 'GMT'", now));
        JsonObject content = new JsonObject();
        for (Map.Entry<String, JsonElement> e : doc.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                content.add(e.getKey(), e.getValue());
            }
        }
        doc.addProperty("_etag", sha1(content.toString() + doc.get("__updated")));
    }

    /** What leaves the server: hidden fields and the password hash stripped, _links added. */
    private static JsonObject out(JsonObject doc, String href) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : doc.entrySet()) {
            if (!e.getKey().startsWith("__") && !e.getKey().equals("password")) {
                out.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        JsonObject links = new JsonObject();
        links.add("self", object("title", resourceOf(href), "href", href + "/" + doc.get("_id").getAsString()));
        out.add("_links", links);
        return out;
    }

    private String newId() {
        // Ids have the 24-hex-digit shape of the MongoDB ObjectIds Eve hands out, with seconds
        // first. The other 16 digits are a plain counter rather than random and counter bytes, so
        // ids restart from 1 with each new server; for example, the second id made in a second s
        // is the hex of s followed by 000000000000000002.
        return String.format(Locale.US, "%08x%016x", System.currentTimeMillis() / 1000, ++idCounter);
    }

    /** Deep merge: sub-documents merge key by key (Eve's merge of nested documents), anything else replaces. */
    private static void merge(JsonObject target, JsonObject fields) {
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            JsonElement old = target.get(e.getKey());
            if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            } else {
                target.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    /** Sets "a.b.c" as nested documents. */
    private static void setPath(JsonObject target, String path, JsonElement value) {
        String[] steps = path.split("\\.");
        JsonObject cur = target;
        for (int i = 0; i < steps.length - 1; i++) {
            JsonElement next = cur.get(steps[i]);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                cur.add(steps[i], next);
            }
            cur = next.getAsJsonObject();
        }
        cur.add(steps[steps.length - 1], value);
    }

    // ================================================================ small helpers

    private static JsonObject object(JsonElement body) {
        if (body == null || !body.isJsonObject()) {
            throw new HttpError(400, "a JSON object body is needed");
        }
        return body.getAsJsonObject();
    }

    private static JsonObject object(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    private static JsonArray ids(JsonElement e) {
        if (e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static String str(JsonObject doc, String key) {
        JsonElement e = doc.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String optString(JsonObject doc, String key) {
        JsonElement e = doc.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject jsonParam(HttpUrl url, String name) {
        String value = url.queryParameter(name);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        JsonElement e = new JsonParser().parse(value);
        if (!e.isJsonObject()) {
            throw new HttpError(400, name + " must be a JSON object");
        }
        return e.getAsJsonObject();
    }

    private static int intParam(HttpUrl url, String name, int fallback) {
        String value = url.queryParameter(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
    }

    private static JsonObject status() {
        JsonObject o = new JsonObject();
        o.addProperty("_status", true);
        return o;
    }

    private static JsonObject errorBody(int code) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", ERROR_TEXTS.containsKey(code) ? ERROR_TEXTS.get(code) : "error " + code);
        JsonObject body = new JsonObject();
        body.addProperty("_status", false);
        body.add("_error", error);
        return body;
    }

    private static MockResponse ok(JsonObject body) {
        return json(200, body);
    }

    private static MockResponse json(int status, JsonElement body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    private static String format(String pattern, long millis) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private static String hash(String password) {
        return sha1("standin:" + password);
    }

    private static String sha1(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ================================================================ seed data

    /** What the app shows before anyone adds anything: a version entry, stickers and popular interests. */
    private void seed() {
        JsonObject version = new JsonObject();
        version.addProperty("devType", 1);
        version.addProperty("verCode", 28);
        version.addProperty("verName", "2.8.0");
        version.addProperty("verDesc", "");
        version.addProperty("url", "");
        version.addProperty("isForce", 0);
        version.addProperty("isOpen", 1);
        version.addProperty("patchVer", "0");
        version.addProperty("patchUrl", "");
        insertDoc("appvers", version);

        String[][] stickers = {
                {"表情", "smile"}, {"表情", "wink"}, {"表情", "cry"},
                {"装饰", "crown"}, {"装饰", "glasses"}, {"装饰", "heart"}};
        String lastSubtype = "";
        int mainsort = 0;
        int subsort = 0;
        for (String[] s : stickers) {
            if (!s[0].equals(lastSubtype)) {
                lastSubtype = s[0];
                mainsort++;
                subsort = 0;
            }
            JsonObject res = new JsonObject();
            res.addProperty("maintype", "sticker");
            res.addProperty("subtype", s[0]);
            res.addProperty("mainsort", mainsort);
            res.addProperty("subsort", ++subsort);
            res.addProperty("thumbnail", "appres/sticker/" + s[1] + "_thumb.png");
            res.addProperty("fileurl", "appres/sticker/" + s[1] + ".png");
            JsonObject size = new JsonObject();
            size.addProperty("percent", 30);
            size.addProperty("xy", "x");
            JsonObject display = new JsonObject();
            display.add("size", size);
            display.add("align", object("x", "center", "y", "center"));
            res.add("display", display);
            insertDoc("resources", res);
        }

        String[] interests = {
                "摄影", "旅行", "美食", "音乐", "电影", "运动", "阅读", "游戏", "动漫", "宠物", "健身", "绘画"};
        for (int i = 0; i < interests.length; i++) {
            JsonObject interest = new JsonObject();
            interest.addProperty("interest", interests[i]);
            interest.addProperty("type", "");
            interest.addProperty("source", 1);
            interest.addProperty("audit", 1);
            interest.addProperty("usedNum", (interests.length - i) * 10);
            interest.addProperty("_deleted", false);
            insertDoc("interests", interest);
        }
    }

    // ================================================================ test helpers (plain Java, no HTTP)

    /** The last SMS code "sent" to phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        SmsCode code = smsCodes.get(phone);
        return code == null ? null : code.code;
    }

    /** A registered user with the defaults a registration gives; returns its _id. */
    public synchronized String createUser(String telphone, String password, String nickname) {
        Map<String, Object> fields = new HashMap<String, Object>();
        fields.put("telphone", telphone);
        fields.put("nickname", nickname);
        return createUser(fields, password);
    }

    /** As above with any fields (bluid, avatar, privacy, ...; dotted keys nest). */
    public synchronized String createUser(Map<String, Object> fields, String password) {
        JsonObject in = gson.toJsonTree(fields).getAsJsonObject();
        String phone = optString(in, "telphone");
        if (phone != null && userByPhone(phone) != null) {
            throw new IllegalStateException(phone + " is registered");
        }
        JsonObject nested = new JsonObject();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            setPath(nested, e.getKey(), e.getValue());
        }
        return str(newUser(nested, password), "_id");
    }

    /** The user as GET users/{uid} shows it to anyone (without relation), or null. */
    public synchronized Map<String, Object> user(String uid) {
        JsonObject user = find("users", uid);
        return user == null ? null : map(publicUser(user));
    }

    public synchronized String userIdByPhone(String phone) {
        JsonObject user = userByPhone(phone);
        return user == null ? null : str(user, "_id");
    }

    /** Makes the two users friends on both sides (state 3), without notices. */
    public synchronized void addFriend(String uid, String friendUid) {
        JsonObject friend = new JsonObject();
        friend.addProperty("state", 3);
        upsertRelation(uid, friendUid, friend);
        upsertRelation(friendUid, uid, friend);
    }

    /** uid's remark for its friend friendUid, as PATCH users/{uid}/fris/{fid} would set it. */
    public synchronized void setRemark(String uid, String friendUid, String remark) {
        JsonObject fields = new JsonObject();
        fields.addProperty("remark", remark);
        upsertRelation(uid, friendUid, fields);
    }

    /** A friend request as the app sends it (POST users/{uid}/fris): 0 pending, 1207 friends at once, or the code. */
    public synchronized int applyFriend(String fromUid, String toUid, String why) {
        return apply(fromUid, toUid, why, "", "");
    }

    /** uid's relation to friendUid (state 1 asked by them, 2 asked by uid, 3 friends, 0 none/deleted), or null. */
    public synchronized Map<String, Object> relationOf(String uid, String friendUid) {
        JsonObject rel = relation(uid, friendUid);
        return rel == null ? null : map(out(rel, "users/" + uid + "/fris"));
    }

    /** Relays a message from one user to another as /im/send does; returns its messageUId. */
    public synchronized String sendIm(String fromUid, String toUid, String objectName, String contentJson) {
        if (find("users", toUid) == null) {
            throw new IllegalArgumentException("no such user " + toUid);
        }
        return str(relay(fromUid, toUid, objectName, contentJson, System.currentTimeMillis()), "messageUId");
    }

    /** Every message relayed so far (app sends, contact notices, msgconfigs fan-out, sendIm), oldest first. */
    public synchronized List<Map<String, Object>> imLog() {
        return maps(imLog);
    }

    /** An IM token for uid (the one it already has, else a new one for device "standin-test"). */
    public synchronized String imToken(String uid) {
        for (Map.Entry<String, Session> e : imTokens.entrySet()) {
            if (e.getValue().uid.equals(uid)) {
                return e.getKey();
            }
        }
        String token = "im" + randomHex(20);
        imTokens.put(token, new Session(uid, "standin-test", Long.MAX_VALUE));
        return token;
    }

    /**
     * Logs in as POST tokens does (e.g. from "another device", which ends the sessions on other devices); returns
     * the LoginBean-shaped answer (account, token, expiration, rongtoken) or the error answer (code 1108).
     */
    public synchronized Map<String, Object> login(String account, String password, String deviceId) {
        JsonObject user = userByAccount(account);
        if (user == null || !hash(password).equals(str(user, "password"))) {
            return map(errorBody(1108));
        }
        return map(issueTokens(user, deviceId, true));
    }

    /** Life time of REST tokens issued from now on (default 2 hours). */
    public synchronized void setTokenLifetimeSeconds(long seconds) {
        tokenLifetime = seconds * 1000;
    }

    /** uid's REST tokens expire now: its next requests get 1121 until refreshed. */
    public synchronized void expireTokens(String uid) {
        for (Session s : restTokens.values()) {
            if (s.uid.equals(uid)) {
                s.expiresAt = System.currentTimeMillis() - 1;
            }
        }
    }

    /** uid's REST and IM tokens are forgotten: REST answers 401, the IM relay answers HTTP 401. */
    public synchronized void revokeTokens(String uid) {
        removeSessions(restTokens, uid, null);
        removeSessions(imTokens, uid, null);
    }

    /** The AccessKeySecret of STS credentials this server issued and that have not expired, else null. */
    public synchronized String stsSecret(String accessKeyId) {
        JsonObject sts = stsCredentials.get(accessKeyId);
        if (sts == null) {
            return null;
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            if (f.parse(str(sts, "Expiration")).getTime() <= System.currentTimeMillis()) {
                return null;
            }
        } catch (java.text.ParseException e) {
            return null;
        }
        return str(sts, "AccessKeySecret");
    }

    /** The stored documents of a collection (users, fris, rows, interests, appvers, resources, reports, msgconfigs). */
    public synchronized List<Map<String, Object>> documents(String collection) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject doc : all(collection)) {
            list.add(out(doc, collection));
        }
        return maps(list);
    }

    /** Adds a document (e.g. an appvers entry or a resource) as POST would; returns its _id. */
    public synchronized String insert(String collection, Map<String, Object> fields) {
        return str(insertDoc(collection, gson.toJsonTree(fields).getAsJsonObject()), "_id");
    }

    /** Takes a document out of a collection (e.g. a test's appvers entry once the test is done). */
    public synchronized void remove(String collection, String id) {
        collection(collection).remove(id);
    }

    /** How many REST calls (under /api/v1/) this server has answered or is answering. */
    public synchronized int apiCallCount() {
        return apiCalls;
    }

    /** The text this server's error table gives a code, or null. */
    public static String errorText(int code) {
        return ERROR_TEXTS.get(code);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> map(JsonObject o) {
        return gson.fromJson(o, Map.class);
    }

    private List<Map<String, Object>> maps(List<JsonObject> list) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (JsonObject o : list) {
            out.add(map(o));
        }
        return out;
    }
}
