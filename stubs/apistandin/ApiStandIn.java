// Stand-in for the app's server: every endpoint of com.syrerex.veltetia.request.ApiService (which
// names https://api.service.example/), and the storage server that the Qiniu upload stand-in posts
// files to (POST upload, GET files/<key>). A small HTTP server on 127.0.0.1 that does the server's
// work from small JSON data files: sign-in with a fresh token, the profile kept per token, the
// request signature that SignResult.getSignMd5 makes, points within a distance, the weather of the
// nearest place, the version comparison and upload tokens. Every API answer has the HttpResult
// shape {"code", "message", "data"}, code 0 for success, 16001 when a signed-in user is needed.
// Data files (api-*.json) are read from the directory of the system property veltetia.stubs.data
// (default stubs/data); the district table of profile updates from veltetia.stubs.districts
// (default src/main/assets/district-full.json). Start it with ApiStandIn.start(port) (0 = any
// free port) and point the app at getBaseUrl(), or run: java apistandin.ApiStandIn <port>.
package apistandin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiStandIn {

    /** The system property naming the data directory. */
    public static final String DATA_PROPERTY = "veltetia.stubs.data";
    /** The system property naming the district table (the app's district-full.json asset). */
    public static final String DISTRICTS_PROPERTY = "veltetia.stubs.districts";
    /** Code of a request that needs a signed-in user and carries no valid token. */
    public static final int CODE_NEED_LOGIN = 16001;
    public static final int CODE_BAD_REQUEST = 10001;
    public static final int CODE_BAD_LOGIN = 10002;
    public static final int CODE_BAD_SIGNATURE = 10003;
    /** Seconds a sign token stays valid. */
    static final int SIGN_TOKEN_SECONDS = 600;

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final String SIGN_FORMAT = "lat=%f&lng=%f&timestamp=%s&title=%s&sign_token=%s";
    private static final String SIGN_FORMAT_NO_TITLE = "lat=%f&lng=%f&timestamp=%s&sign_token=%s";

    private final HttpServer server;
    private final ExecutorService pool;
    private final File dataDir;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    /** Users: {"id", "phone", "password", "openid", "profile", "collections"}. */
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /** sign_token to the timestamp it was handed out with. */
    private final Map<String, Integer> signTokens = new HashMap<>();
    /** Upload token to the key it allows. */
    private final Map<String, String> uploadTokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextUserId = 1;

    private ApiStandIn(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        for (JsonElement e : readData("api-users.json").getAsJsonArray()) {
            JsonObject user = e.getAsJsonObject().deepCopy();
            user.add("collections", new JsonArray());
            users.add(user);
            nextUserId = Math.max(nextUserId, user.get("id").getAsInt() + 1);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "api-stand-in");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port) with the data of veltetia.stubs.data. */
    public static ApiStandIn start(int port) throws IOException {
        return start(port, new File(System.getProperty(DATA_PROPERTY, "stubs/data")));
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port) with the data files of dataDir. */
    public static ApiStandIn start(int port, File dataDir) throws IOException {
        return new ApiStandIn(port, dataDir);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base address, as in http://127.0.0.1:8080/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        ApiStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API stand-in at " + standIn.getBaseUrl());
        new CountDownLatch(1).await();
    }

    // ---- HTTP ----

    /** One request: what the handlers read. */
    private static class Req {
        String method;
        String path;
        Map<String, String> query;
        Map<String, String> headers = new HashMap<>();
        String contentType;
        byte[] body;

        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        Map<String, String> form() {
            return parseUrlEncoded(new String(body, UTF8));
        }

        JsonObject json() {
            String text = new String(body, UTF8).trim();
            if (text.isEmpty()) {
                return new JsonObject();
            }
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    /** An answer: HTTP status, content type and bytes. */
    private static class Answer {
        final int status;
        final String type;
        final byte[] bytes;

        Answer(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Answer answer;
        try {
            Req req = new Req();
            req.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            req.path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            req.query = parseUrlEncoded(ex.getRequestURI().getRawQuery());
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) {
                    req.headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
                }
            }
            req.contentType = req.header("Content-Type");
            req.body = readAll(ex.getRequestBody());
            synchronized (this) {
                answer = route(req);
            }
        } catch (Exception e) {
            answer = json(500, result(500, "服务器错误：" + e, null));
        }
        ex.getResponseHeaders().set("Content-Type", answer.type);
        ex.sendResponseHeaders(answer.status, answer.bytes.length == 0 ? -1 : answer.bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(answer.bytes);
        out.close();
    }

    private Answer route(Req req) throws IOException {
        String p = req.path;
        if (p.startsWith("files/")) {
            return need(req, "GET") ? getFile(p.substring("files/".length())) : notAllowed();
        }
        if (p.equals("upload")) {
            return need(req, "POST") ? upload(req) : notAllowed();
        }
        JsonObject r;
        switch (p) {
            case "api/version":
                r = need(req, "GET") ? version(req) : null;
                break;
            case "api/uploader/qiniu":
                r = need(req, "POST") ? uploadToken(req) : null;
                break;
            case "api/links/user":
                r = need(req, "GET") ? ok(readData("api-links.json")) : null;
                break;
            case "user/login":
                r = need(req, "POST") ? login(req) : null;
                break;
            case "api/user/login":
                r = need(req, "POST") ? thirdAuthLogin(req) : null;
                break;
            case "api/signtoken":
                r = need(req, "POST") ? signToken(req) : null;
                break;
            case "api/points":
                r = need(req, "GET") ? points(req) : null;
                break;
            case "api/user/update":
                r = need(req, "PUT") ? updateProfile(req) : null;
                break;
            case "api/collection/add":
                r = need(req, "POST") ? addCollection(req) : null;
                break;
            case "api/weather":
                r = need(req, "GET") ? weather(req, false) : null;
                break;
            case "api/weather/lnglat":
                r = need(req, "GET") ? weather(req, true) : null;
                break;
            case "api/explore":
                r = need(req, "GET") ? ok(readData("api-explore.json")) : null;
                break;
            default:
                return json(404, result(404, "没有这个接口：" + p, null));
        }
        return r == null ? notAllowed() : json(200, r);
    }

    private static boolean need(Req req, String method) {
        return req.method.equals(method);
    }

    private Answer notAllowed() {
        return json(405, result(405, "请求方法不对", null));
    }

    private Answer json(int status, JsonElement body) {
        return new Answer(status, "application/json; charset=utf-8", gson.toJson(body).getBytes(UTF8));
    }

    private static JsonObject result(int code, String message, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        r.add("data", data);
        return r;
    }

    private static JsonObject ok(JsonElement data) {
        return result(0, "success", data);
    }

    private static JsonObject fail(int code, String message) {
        return result(code, message, null);
    }

    // ---- users ----

    /** The user whose token the request carries, or null. */
    private JsonObject user(Req req) {
        String token = req.header("token");
        return token == null ? null : tokens.get(token);
    }

    private static JsonObject needLogin() {
        return fail(CODE_NEED_LOGIN, "请先登录");
    }

    /** A fresh token for the user, answered as LoginResult: {"token", "profile"}. */
    private JsonObject signIn(JsonObject user) {
        String token = randomHex(16);
        tokens.put(token, user);
        return loginResult(token, user);
    }

    private JsonObject loginResult(String token, JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.add("profile", user.get("profile").deepCopy());
        return ok(data);
    }

    /** user/login, LoginBody: phone, password. */
    private JsonObject login(Req req) {
        JsonObject body = req.json();
        String phone = str(body, "phone");
        String password = str(body, "password");
        if (phone == null || phone.isEmpty() || password == null || password.isEmpty()) {
            return fail(CODE_BAD_LOGIN, "请输入手机号和密码");
        }
        for (JsonObject user : users) {
            if (phone.equals(str(user, "phone")) && password.equals(str(user, "password"))) {
                return signIn(user);
            }
        }
        return fail(CODE_BAD_LOGIN, "手机号或密码错误");
    }

    /** api/user/login, ThirdAuthBody: the open id of one platform, nickname, avatar, sex. */
    private JsonObject thirdAuthLogin(Req req) {
        JsonObject body = req.json();
        String openid = null;
        String[][] platforms = {{"qq_openid", "qq"}, {"open_openid", "wechat"}, {"weibo_openid", "weibo"}};
        for (String[] platform : platforms) {
            String id = str(body, platform[0]);
            if (id != null && !id.isEmpty() && !id.equals("null")) {
                openid = platform[1] + ":" + id;
                break;
            }
        }
        if (openid == null) {
            return fail(CODE_BAD_LOGIN, "授权信息不全");
        }
        for (JsonObject user : users) {
            if (openid.equals(str(user, "openid"))) {
                return signIn(user);
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", nextUserId++);
        user.addProperty("openid", openid);
        user.add("profile", newProfile(body));
        user.add("collections", new JsonArray());
        users.add(user);
        return signIn(user);
    }

    /** The profile (LoginResult.ProfileBean) of a user made on first sight from a ThirdAuthBody. */
    private static JsonObject newProfile(JsonObject body) {
        JsonObject profile = new JsonObject();
        profile.addProperty("name", str(body, "nickname") == null ? "" : str(body, "nickname"));
        profile.addProperty("avatar", str(body, "avatar") == null ? "" : str(body, "avatar"));
        Integer sex = parseInt(str(body, "sex"));
        profile.addProperty("sex", sex == null ? 0 : sex);
        profile.add("district", new JsonArray());
        profile.addProperty("birthday", "");
        profile.addProperty("fishing_years", "");
        profile.addProperty("phone", "");
        profile.addProperty("desc", "");
        return profile;
    }

    /** api/user/update, ProfileBody: changes the signed-in user's profile, answers LoginResult. */
    private JsonObject updateProfile(Req req) {
        JsonObject user = user(req);
        if (user == null) {
            return needLogin();
        }
        JsonObject body = req.json();
        JsonArray district = null;
        if (body.has("district_id") && !body.get("district_id").isJsonNull()) {
            district = district(body.get("district_id").getAsInt());
            if (district == null) {
                return fail(CODE_BAD_REQUEST, "没有这个地区");
            }
        }
        JsonObject profile = user.getAsJsonObject("profile");
        copy(body, "nickname", profile, "name");
        copy(body, "phone", profile, "phone");
        copy(body, "birthday", profile, "birthday");
        copy(body, "desc", profile, "desc");
        copy(body, "fishing_years", profile, "fishing_years");
        Integer sex = parseInt(str(body, "sex"));
        if (sex != null) {
            profile.addProperty("sex", sex);
        }
        String avatar = str(body, "avatar");
        if (avatar != null) {
            // An uploaded key becomes the address the stored file is served at.
            profile.addProperty("avatar", files.containsKey(avatar) ? getBaseUrl() + "files/" + avatar : avatar);
        }
        if (district != null) {
            profile.add("district", district);
        }
        return loginResult(req.header("token"), user);
    }

    /**
     * The district of a city id as the profile holds it: the city, then its province, each
     * {"district_id", "name"}; empty for 0; null for an id the district table does not hold.
     */
    private JsonArray district(int cityId) {
        JsonArray district = new JsonArray();
        if (cityId == 0) {
            return district;
        }
        File file = new File(System.getProperty(DISTRICTS_PROPERTY, "src/main/assets/district-full.json"));
        for (JsonElement p : readJson(file).getAsJsonArray()) {
            JsonObject province = p.getAsJsonObject();
            JsonArray cities = province.has("sons") ? province.getAsJsonArray("sons") : new JsonArray();
            for (JsonElement c : cities) {
                if (c.getAsJsonObject().get("district_id").getAsInt() == cityId) {
                    district.add(districtEntry(c.getAsJsonObject()));
                    district.add(districtEntry(province));
                    return district;
                }
            }
        }
        return null;
    }

    private static JsonObject districtEntry(JsonObject node) {
        JsonObject entry = new JsonObject();
        entry.add("district_id", node.get("district_id"));
        entry.add("name", node.get("name"));
        return entry;
    }

    /** api/collection/add, CollectionBody: kept for the signed-in user; answers the user's list. */
    private JsonObject addCollection(Req req) {
        JsonObject user = user(req);
        if (user == null) {
            return needLogin();
        }
        JsonObject body = req.json();
        if (str(body, "link") == null && str(body, "title") == null) {
            return fail(CODE_BAD_REQUEST, "收藏内容为空");
        }
        JsonArray collections = user.getAsJsonArray("collections");
        collections.add(body);
        return ok(collections.deepCopy());
    }

    // ---- signature and weather ----

    /** api/signtoken, form lat, lng, title: a sign token and its timestamp (seconds). */
    private JsonObject signToken(Req req) {
        Map<String, String> form = req.form();
        if (parseDouble(form.get("lat")) == null || parseDouble(form.get("lng")) == null) {
            return fail(CODE_BAD_REQUEST, "缺少经纬度");
        }
        int now = now();
        signTokens.values().removeIf(issued -> now - issued > SIGN_TOKEN_SECONDS);
        String token = randomHex(16);
        signTokens.put(token, now);
        JsonObject data = new JsonObject();
        data.addProperty("sign_token", token);
        data.addProperty("timestamp", now);
        return ok(data);
    }

    /** The text SignResult.getSignMd5 hashes; the app runs in an en-US locale, like Locale.ROOT here. */
    static String signSource(double lat, double lng, int timestamp, String title, boolean withTitle, String token) {
        return withTitle
                ? String.format(Locale.ROOT, SIGN_FORMAT, lat, lng, timestamp, title, token)
                : String.format(Locale.ROOT, SIGN_FORMAT_NO_TITLE, lat, lng, timestamp, token);
    }

    /** True when one unexpired sign token of that timestamp gives the signature. */
    private boolean signatureValid(Req req, double lat, double lng, String title, boolean withTitle) {
        String signature = req.header("signature");
        Integer timestamp = parseInt(req.header("timestamp"));
        if (signature == null || timestamp == null || now() - timestamp > SIGN_TOKEN_SECONDS) {
            return false;
        }
        for (Map.Entry<String, Integer> e : signTokens.entrySet()) {
            if (e.getValue().intValue() == timestamp
                    && md5(signSource(lat, lng, timestamp, title, withTitle, e.getKey())).equals(signature)) {
                return true;
            }
        }
        return false;
    }

    /** api/weather (query lat, lng) and api/weather/lnglat (query lat, lng, title); headers signature, timestamp. */
    private JsonObject weather(Req req, boolean byLngLat) {
        Double lat = parseDouble(req.query.get("lat"));
        Double lng = parseDouble(req.query.get("lng"));
        if (lat == null || lng == null) {
            return fail(CODE_BAD_REQUEST, "缺少经纬度");
        }
        if (!signatureValid(req, lat, lng, req.query.get("title"), byLngLat)) {
            return fail(CODE_BAD_SIGNATURE, "签名错误");
        }
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : readData("api-places.json").getAsJsonArray()) {
            JsonObject place = e.getAsJsonObject();
            double d = distanceKm(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        if (nearest == null) {
            return fail(CODE_BAD_REQUEST, "没有天气数据");
        }
        return ok(byLngLat ? weatherNow(nearest) : weatherDetail(nearest));
    }

    /** WeatherResult: the place's name as title, its link and weather.now. */
    private static JsonObject weatherNow(JsonObject place) {
        JsonObject weather = new JsonObject();
        weather.add("now", place.getAsJsonObject("weather").get("now").deepCopy());
        JsonObject data = new JsonObject();
        data.addProperty("title", str(place, "name"));
        data.addProperty("link", str(place, "link"));
        data.add("weather", weather);
        return data;
    }

    /**
     * WeatherDetailResult of a place, as of now (China time): weather.hourly and suitable_24h are
     * kept by hour of day (0 to 23) in the data and answered from the current hour on, each hour
     * with its "HH:00" time; days get their dates from today ("yyyy-MM-dd") and day texts.
     */
    private static JsonObject weatherDetail(JsonObject place) {
        JsonObject data = place.deepCopy();
        data.addProperty("title", str(place, "name"));
        data.remove("name");
        data.remove("lat");
        data.remove("lng");
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"), Locale.ROOT);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        JsonArray hourly = data.getAsJsonObject("weather").getAsJsonArray("hourly");
        JsonArray suitable = data.getAsJsonArray("suitable_24h");
        JsonArray hourlyNow = new JsonArray();
        JsonArray suitableNow = new JsonArray();
        for (int i = 0; i < hourly.size(); i++) {
            int h = (hour + i) % hourly.size();
            JsonObject entry = hourly.get(h).getAsJsonObject();
            entry.addProperty("time", String.format(Locale.ROOT, "%02d:00", h));
            hourlyNow.add(entry);
            if (h < suitable.size()) {
                suitableNow.add(suitable.get(h));
            }
        }
        data.getAsJsonObject("weather").add("hourly", hourlyNow);
        data.add("suitable_24h", suitableNow);
        String[] weekdays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        dateFormat.setTimeZone(now.getTimeZone());
        JsonArray days = data.getAsJsonArray("days");
        for (int index = 0; index < days.size(); index++) {
            JsonObject day = days.get(index).getAsJsonObject();
            day.addProperty("date", dateFormat.format(now.getTime()));
            day.addProperty("day_text", index == 0 ? "今天" : index == 1 ? "明天"
                    : weekdays[now.get(Calendar.DAY_OF_WEEK) - 1]);
            now.add(Calendar.DAY_OF_MONTH, 1);
        }
        return data;
    }

    // ---- points ----

    /** api/points, query lat, lng, distance (km): the points of the data file within distance. */
    private JsonObject points(Req req) {
        Double lat = parseDouble(req.query.get("lat"));
        Double lng = parseDouble(req.query.get("lng"));
        Double distance = parseDouble(req.query.get("distance"));
        if (lat == null || lng == null || distance == null) {
            return fail(CODE_BAD_REQUEST, "缺少经纬度或范围");
        }
        JsonArray near = new JsonArray();
        for (JsonElement e : readData("api-points.json").getAsJsonArray()) {
            JsonObject point = e.getAsJsonObject();
            double d = distanceKm(lat, lng, point.get("lat").getAsDouble(), point.get("lng").getAsDouble());
            if (d <= distance) {
                near.add(point);
            }
        }
        JsonObject data = new JsonObject();
        data.add("points", near);
        return ok(data);
    }

    /** Great-circle distance in km (haversine, earth radius 6371 km). */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    // ---- version ----

    /** api/version, query plaform, build: the "new" entry only when the data holds a higher build. */
    private JsonObject version(Req req) {
        Integer build = parseInt(req.query.get("build"));
        if (build == null) {
            return fail(CODE_BAD_REQUEST, "缺少build");
        }
        JsonObject latest = readData("api-version.json").getAsJsonObject();
        JsonObject data = new JsonObject();
        if (latest.get("build").getAsInt() > build) {
            data.add("new", latest);
        }
        return ok(data);
    }

    // ---- upload ----

    /** api/uploader/qiniu, query type, filename: an upload token and the key it allows. */
    private JsonObject uploadToken(Req req) {
        if (user(req) == null) {
            return needLogin();
        }
        String type = req.query.get("type");
        if (type == null || !type.matches("[A-Za-z0-9_-]+")) {
            return fail(CODE_BAD_REQUEST, "文件类型不对");
        }
        String filename = req.query.get("filename");
        String ext = "";
        if (filename != null && filename.matches(".*\\.[A-Za-z0-9]{1,5}")) {
            ext = filename.substring(filename.lastIndexOf('.')).toLowerCase(Locale.ROOT);
        }
        String key = type + "/" + randomHex(8) + ext;
        String token = randomHex(16);
        uploadTokens.put(token, key);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("key", key);
        return ok(data);
    }

    /** upload, fields token, key (optional, must be the token's), file: stores the file under the key. */
    private Answer upload(Req req) {
        Map<String, byte[]> fields;
        String type = req.contentType == null ? "" : req.contentType;
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            fields = m.find() ? multipart(req.body, m.group(1)) : new HashMap<String, byte[]>();
        } else {
            fields = new HashMap<>();
            for (Map.Entry<String, String> e : req.form().entrySet()) {
                fields.put(e.getKey(), e.getValue().getBytes(UTF8));
            }
        }
        String token = fields.containsKey("token") ? new String(fields.get("token"), UTF8) : null;
        String allowed = token == null ? null : uploadTokens.get(token);
        if (allowed == null) {
            return uploadError(401, "invalid upload token");
        }
        String key = fields.containsKey("key") ? new String(fields.get("key"), UTF8) : allowed;
        if (!key.equals(allowed)) {
            return uploadError(403, "key does not match the upload token");
        }
        byte[] file = fields.get("file");
        if (file == null) {
            return uploadError(400, "no file");
        }
        files.put(key, file);
        // The upload token is removed once a file is stored, so in this stub each token allows
        // only one upload. A Qiniu upload token can be used for any number of uploads until the
        // deadline it carries.
        uploadTokens.remove(token);
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        // The hash answered here is the lowercase hex SHA-1 of the bytes, 40 hex characters. Qiniu
        // answers the file's etag instead, a URL-safe Base64 text built from SHA-1 digests, so the
        // two differ for the same file.
        answer.addProperty("hash", hex(digest("SHA-1", file)));
        return json(200, answer);
    }

    private Answer uploadError(int status, String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        return json(status, answer);
    }

    /** files/<key>: a stored file. */
    private Answer getFile(String key) {
        byte[] file = files.get(key);
        if (file == null) {
            return uploadError(404, "no such file");
        }
        String type = "application/octet-stream";
        if (file.length > 3 && (file[0] & 0xff) == 0x89 && file[1] == 'P' && file[2] == 'N' && file[3] == 'G') {
            type = "image/png";
        } else if (file.length > 2 && (file[0] & 0xff) == 0xff && (file[1] & 0xff) == 0xd8) {
            type = "image/jpeg";
        }
        return new Answer(200, type, file);
    }

    /** The fields of a multipart/form-data body by name. */
    static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(LATIN1);
        byte[] headEnd = "\r\n\r\n".getBytes(LATIN1);
        Pattern name = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int head = indexOf(body, headEnd, start);
            if (head < 0) {
                break;
            }
            int next = indexOf(body, delimiter, head + headEnd.length);
            if (next < 0) {
                break;
            }
            Matcher m = name.matcher(new String(body, start, head - start, UTF8));
            int contentStart = head + headEnd.length;
            int contentEnd = Math.max(contentStart, next - 2);
            if (m.find()) {
                parts.put(m.group(1), Arrays.copyOfRange(body, contentStart, contentEnd));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- helpers ----

    private JsonElement readData(String name) {
        return readJson(new File(dataDir, name));
    }

    private static JsonElement readJson(File file) {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), UTF8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file.getAbsolutePath(), e);
        }
    }

    private static void copy(JsonObject from, String fromKey, JsonObject to, String toKey) {
        if (from.has(fromKey) && !from.get(fromKey).isJsonNull()) {
            to.add(toKey, from.get(fromKey).deepCopy());
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Integer parseInt(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Double parseDouble(String s) {
        try {
            return s == null ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    static String md5(String text) {
        return hex(digest("MD5", text.getBytes(UTF8)));
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    static Map<String, String> parseUrlEncoded(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // A pair that does not decode is left out.
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
