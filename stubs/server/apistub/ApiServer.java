/*
 * API stand-in: the app's REST backend can't be had, so this small server takes its place in the
 * tests and the start. It binds 127.0.0.1 on a free port (point the app at it with the system
 * property "app.server"), serves the paths of Url.java that the jobs call, keeps what they store in
 * memory, and loads the reference data a real backend would hold from stubs/data/.
 */
package apistub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ApiServer {
    /** Answers one request: the reply body, or null for 404. */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    /** A request's path, form fields (query, url-encoded or multipart) and uploaded files. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        Request(String path) {
            this.path = path;
        }

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        public int getInt(String key, int fallback) {
            String value = get(key);
            return value.isEmpty() ? fallback : Integer.parseInt(value);
        }
    }

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    public final Store store = new Store();

    public ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        for (Object user : rows("users")) {
            store.insert("users", (JSONObject) user);
        }
        Routes.register(this);
    }

    public ApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to give as "app.server", ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Registers a path of Url.java (without host, any case). */
    public void route(String path, Route route) {
        routes.put(path.toLowerCase(Locale.ROOT), route);
    }

    /** Reference data from stubs/data/NAME.json. */
    public static String data(String name) {
        try {
            return new String(Files.readAllBytes(Paths.get("stubs", "data", name + ".json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reference data from stubs/data/NAME.json, its image paths ("img/...") made addresses on this server. */
    public JSONArray rows(String name) {
        return JSON.parseArray(data(name).replace("\"img/", "\"" + url() + "img/"));
    }

    /** Keeps an uploaded picture and returns the address it is served back at. */
    public synchronized String upload(byte[] content) {
        String path = "img/upload-" + (uploads.size() + 1) + ".png";
        uploads.put(path, content);
        return url() + path;
    }

    /** The usual reply to an action: {Success, Msg}. */
    public static JSONObject result(boolean success, String msg) {
        JSONObject result = new JSONObject();
        result.put("Success", success);
        result.put("Msg", msg);
        return result;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Request request = new Request(path);
        try {
            parseForm(exchange.getRequestURI().getRawQuery(), request);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, request);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), request);
            }
            Object answer;
            Route route = routes.get(path.toLowerCase(Locale.ROOT));
            if (route != null) {
                answer = route.answer(request);
            } else if (path.startsWith("img/")) {
                answer = uploads.containsKey(path) ? uploads.get(path) : Images.png(path);
            } else if (!path.startsWith("api/")) {
                answer = "<html><body><h1>" + path + "</h1><p>" + request.params + "</p></body></html>";
            } else {
                answer = null;
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof byte[]) {
                send(exchange, 200, "image/png", (byte[]) answer);
            } else {
                String text = answer instanceof String ? (String) answer : JSON.toJSONString(answer);
                String contentType = path.startsWith("api/") ? "application/json" : "text/html";
                send(exchange, 200, contentType + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String form, Request request) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            request.params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
