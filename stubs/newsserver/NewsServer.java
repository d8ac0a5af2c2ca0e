package newsserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's news server (not the real one): a small HTTP server on loopback whose state
 * lives in memory, seeded from a JSON data file. Every answer is JSON of the form
 * {"Status":1,"Message":"","Data":...}; Status 0 with a Message is a refusal, HTTP 500 a server error.
 * Run: java newsserver.NewsServer [port] [data file]
 */
public class NewsServer {

    public static final String DEFAULT_DATA = "stubs/newsserver/news-data.json";

    /** One endpoint: returns the Data of the answer, a whole answer map, or bytes for a file. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    public static class Request {
        public final String method;
        public final String path;
        public final String token;
        public final Map<String, String> params;

        Request(String method, String path, String token, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.token = token;
            this.params = params;
        }

        public String param(String name) {
            return params.get(name);
        }

        public long longParam(String name, long fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : Long.parseLong(value);
        }
    }

    public final JsonObject data;
    private final JsonObject mGuest = new JsonObject();
    private final Map<String, JsonObject> mSessions = new HashMap<String, JsonObject>();
    private final Map<String, Route> mRoutes = new HashMap<String, Route>();
    private final HttpServer mServer;
    private final Gson mGson = new Gson();

    private NewsServer(int port, JsonObject data) throws IOException {
        this.data = data;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::serve);
        route("/api/footer", request -> require("footer"));
        route("/api/user/login", this::login);
        UserRoutes.register(this);
        DetailRoutes.register(this);
        CollectionRoutes.register(this);
        NewsRoutes.register(this);
        TopicRoutes.register(this);
    }

    public static NewsServer start(int port, File dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        NewsServer server = new NewsServer(port, data);
        server.mServer.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File dataFile = new File(args.length > 1 ? args[1] : DEFAULT_DATA);
        NewsServer server = start(port, dataFile);
        log("serving " + dataFile + " on http://127.0.0.1:" + server.getPort() + "/");
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    public void route(String path, Route route) {
        mRoutes.put(path, route);
    }

    public static void log(String message) {
        System.out.println("[news server] " + message);
    }

    /** The data file's entry of that name; a missing one is a server error. */
    public JsonElement require(String name) {
        JsonElement element = data.get(name);
        if (element == null || element.isJsonNull()) {
            throw new IllegalStateException("no " + name + " in the data file");
        }
        return element;
    }

    /** Who marks news read, liked or disliked: the signed-in user, or the one guest. */
    public JsonObject reader(Request request) {
        JsonObject user = currentUser(request);
        return user == null ? mGuest : user;
    }

    /** The array of that name in the object, made empty when missing. */
    public static JsonArray list(JsonObject owner, String name) {
        if (!owner.has(name)) {
            owner.add(name, new JsonArray());
        }
        return owner.getAsJsonArray(name);
    }

    public static boolean has(JsonObject owner, String name, long id) {
        for (JsonElement element : list(owner, name)) {
            if (element.getAsLong() == id) {
                return true;
            }
        }
        return false;
    }

    /** Adds (on) or removes the id in the object's array; false when nothing changed. */
    public static boolean set(JsonObject owner, String name, long id, boolean on) {
        boolean had = has(owner, name, id);
        JsonArray ids = list(owner, name);
        for (int i = ids.size() - 1; i >= 0; i--) {
            if (ids.get(i).getAsLong() == id) {
                ids.remove(i);
            }
        }
        if (on) {
            ids.add(id);
        }
        return had != on;
    }

    /** The entries of the array whose field has that value. */
    public static List<JsonElement> where(JsonElement array, String field, long value) {
        List<JsonElement> found = new ArrayList<JsonElement>();
        for (JsonElement entry : array.getAsJsonArray()) {
            if (entry.getAsJsonObject().get(field).getAsLong() == value) {
                found.add(entry);
            }
        }
        return found;
    }

    /** The entry with that {@code Id} in the array, or null. */
    public static JsonObject byId(JsonElement array, long id) {
        List<JsonElement> found = where(array, "Id", id);
        return found.isEmpty() ? null : found.get(0).getAsJsonObject();
    }

    /** The news item with that id in the data file's {@code news}, or null. */
    public JsonObject news(long id) {
        return byId(require("news"), id);
    }

    /** The URL made whole with the server's own address. */
    public String whole(String url) {
        return url.isEmpty() || url.startsWith("http") ? url : getBaseUrl() + url;
    }

    /**
     * A copy of a news item (news), channel, area or topic, or of an array of them, with its addresses
     * made whole: {@code LinkUrl} (a news item's page when missing), {@code ImgUrl}, {@code ShareUrl},
     * each of {@code ImgUrls}, and those of its {@code ContentImage} photos and {@code Focus} news.
     */
    public JsonElement whole(JsonElement entry, boolean news) {
        if (entry == null) {
            return null;
        }
        if (entry.isJsonArray()) {
            JsonArray copies = new JsonArray();
            for (JsonElement one : entry.getAsJsonArray()) {
                copies.add(whole(one, news));
            }
            return copies;
        }
        JsonObject copy = entry.getAsJsonObject().deepCopy();
        if (news && !copy.has("LinkUrl")) {
            copy.addProperty("LinkUrl", "page/news?id=" + copy.get("Id").getAsLong());
        }
        for (String field : new String[]{"LinkUrl", "ImgUrl", "ShareUrl"}) {
            if (copy.has(field)) {
                copy.addProperty(field, whole(copy.get(field).getAsString()));
            }
        }
        if (copy.has("ImgUrls")) {
            JsonArray urls = copy.getAsJsonArray("ImgUrls");
            for (int i = 0; i < urls.size(); i++) {
                urls.set(i, new JsonPrimitive(whole(urls.get(i).getAsString())));
            }
        }
        for (String field : new String[]{"ContentImage", "Focus"}) {
            if (copy.has(field)) {
                copy.add(field, whole(copy.get(field), field.equals("Focus")));
            }
        }
        return copy;
    }

    /** A news item as lists show it: addresses whole, with the reader's marks. */
    public JsonObject listed(JsonObject reader, JsonElement news) {
        JsonObject copy = whole(news, true).getAsJsonObject();
        long id = copy.get("Id").getAsLong();
        copy.addProperty("haveRead", has(reader, "Read", id));
        copy.addProperty("liked", has(reader, "Liked", id));
        copy.addProperty("hated", has(reader, "Hated", id));
        return copy;
    }

    /** Page {@code page} (from 1) of the list, {@link NewsRoutes#PAGE_SIZE} a page. */
    public static <T> List<T> page(List<T> all, Request request) {
        int from = (int) Math.min(all.size(), (request.longParam("page", 1) - 1) * NewsRoutes.PAGE_SIZE);
        return all.subList(Math.max(0, from), Math.min(all.size(), from + NewsRoutes.PAGE_SIZE));
    }

    /** The user behind the request's token, or null. */
    public JsonObject currentUser(Request request) {
        return request.token == null ? null : mSessions.get(request.token);
    }

    /** The seeded or registered user with that phone number, or null. */
    public JsonObject findUser(String mobile) {
        if (!data.has("users")) {
            data.add("users", new JsonArray());
        }
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("Mobile").getAsString().equals(mobile)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new session for the user: its token with the user's public data. */
    public Map<String, Object> signIn(JsonObject user) {
        String token = UUID.randomUUID().toString();
        mSessions.put(token, user);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("Token", token);
        answer.putAll(userData(user));
        return answer;
    }

    /** The user's public data. */
    public static Map<String, Object> userData(JsonObject user) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("Username", user.get("Username").getAsString());
        data.put("Mobile", user.get("Mobile").getAsString());
        data.put("Avatar", user.has("Avatar") ? user.get("Avatar").getAsString() : "");
        return data;
    }

    /** Ends the session of that token. */
    public void signOut(String token) {
        mSessions.remove(token);
    }

    private Object login(Request request) {
        JsonObject user = findUser(String.valueOf(request.param("account")));
        if (user == null || !user.get("Password").getAsString().equals(request.param("password"))) {
            return fail("账号或密码错误");
        }
        return ok("登录成功", signIn(user));
    }

    public static Map<String, Object> fail(String message) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("Status", 0);
        answer.put("Message", message);
        return answer;
    }

    private static Map<String, Object> ok(Object data) {
        return ok("", data);
    }

    /** A success with a message for the user. */
    public static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("Status", 1);
        answer.put("Message", message);
        answer.put("Data", data);
        return answer;
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> params = new HashMap<String, String>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(exchange.getRequestMethod(), path,
                exchange.getRequestHeaders().getFirst("Token"), params);
        int code = 200;
        byte[] answer;
        String contentType = "application/json; charset=utf-8";
        Route route = mRoutes.get(path);
        try {
            if (route == null) {
                code = 404;
                answer = mGson.toJson(fail("no such endpoint: " + path)).getBytes(StandardCharsets.UTF_8);
            } else {
                Object result;
                synchronized (this) {
                    result = route.handle(request);
                }
                if (result instanceof byte[]) {
                    answer = (byte[]) result;
                    contentType = path.startsWith("/page/") ? "text/html; charset=utf-8" : "application/octet-stream";
                } else {
                    Object envelope = result instanceof Map && ((Map<?, ?>) result).containsKey("Status") ? result : ok(result);
                    answer = mGson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            code = 500;
            answer = mGson.toJson(fail(String.valueOf(e.getMessage()))).getBytes(StandardCharsets.UTF_8);
        }
        log(request.method + " " + path + " -> " + code);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toByteArray();
    }
}
