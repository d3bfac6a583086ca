package com.ixsato.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for the app's backend (README.md): an HTTP server on loopback that answers the app's
 * API under /base/ in its envelope {code, message, data} (code 200 = success), from the data it
 * loads at start (data.json) and the state that earlier requests left. The request signature is
 * not checked: its key is not in the app.
 *
 * The data: users 1001..1008 (1001, mobile 13800000001, is the test account: balance, Alipay, Taobao
 * relation, orders, team, messages; 1005 is a WeChat account without a phone), goods on the four
 * platforms, and the screens' configuration. login/smscode keeps the code it sends under
 * data().smsCodes.<mobile>.<smsType> and prints it to stdout, as an SMS log would.
 *
 * Start: mvn -B -q -pl stubs/server compile exec:java [-Dexec.args=PORT]   (default port 8080)
 */
public class StubServer {
    /** The envelope codes the app's BaseException knows. */
    public static final int OK = 200, API_ERROR = 400, NOLOGIN = 401, ALIBC_AUTH_ERROR = 402;

    private final HttpServer http;
    private final Api api;
    /** Held by a test that needs a request kept in flight: the API's answers wait while it is held. */
    public final ReentrantLock answers = new ReentrantLock();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        api = new Api(this);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the port (0: a free one). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server: " + server.baseUrl());
    }

    /** The base URL the app's HttpConfig.baseUrl is set to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/base/";
    }

    /** The server's data; requests read and change it. */
    public JsonObject data() {
        return api.data;
    }

    /** Back to the data of data.json. */
    public void reset() {
        api.reset();
    }

    public void stop() {
        http.stop(0);
    }

    /** A business error: answered as the envelope with this code and message. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: method, path below /base/, query and form parameters, the caller's uid (0: none). */
    public static class Request {
        public final String method, path;
        public final Map<String, String> params = new HashMap<>();
        public byte[] upload;
        public String uploadName;

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String get(String name) {
            return params.getOrDefault(name, "");
        }

        public int getInt(String name, int def) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public int uid() {
            return getInt("uid", 0);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        if (path.startsWith("/files/")) {
            serveFile(ex, path.substring("/files/".length()));
            return;
        }
        Request req = new Request(ex.getRequestMethod(), path.replaceFirst("^/base/", "").replaceFirst("^/", ""));
        parse(ex.getRequestURI().getRawQuery(), req.params);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), req.params);
        } else if (type.startsWith("multipart/form-data")) {
            Multipart.read(body, type, req);
        }
        answers.lock();
        answers.unlock();
        JsonObject envelope = new JsonObject();
        try {
            JsonElement data;
            synchronized (api) {
                data = api.handle(req);
            }
            envelope.addProperty("code", OK);
            envelope.addProperty("message", "");
            envelope.add("data", data);
        } catch (ApiError e) {
            envelope.addProperty("code", e.code);
            envelope.addProperty("message", e.getMessage());
        } catch (RuntimeException e) {  // broken data: the server fails as a real one would
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes = api.file(name);
        if (bytes == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "image/jpeg", bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static JsonObject readJson(String resource) {
        try (InputStream in = StubServer.class.getResourceAsStream(resource)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(resource, e);
        }
    }

    static byte[] readBytes(String resource) {
        try (InputStream in = StubServer.class.getResourceAsStream(resource)) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
