/*
 * Runs two loopback HTTP servers. The one on port 3000 routes each API path after the mock prefix
 * to a data file, wraps it as code/msg/data, then DES/ECB-encrypts and Base64-encodes it. The one
 * on port 80 returns location JSON keyed by the caller's address. API failures are also sent with
 * HTTP status 200, so the error code sits only inside the encrypted JSON. start binds both servers
 * once, and later calls return at once until stop closes them. Data files are read again on every
 * request.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.minebex.park.config.Constants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the app's backend (127.0.0.1:3000) and for the ip-api location service
 * (127.0.0.1:80). Every answer is read from the files under stubs/backend/data (paths relative to
 * the project root). API answers are ApiResponse JSON, DES-encrypted as DESUtil decrypts them.
 */
public class BackendServer {
    private static final String API = "/mock/8/api/v1/";
    private static final Path DATA = Paths.get("stubs", "backend", "data");
    private static final Gson GSON = new Gson();

    private static HttpServer api;
    private static HttpServer location;

    public static synchronized void start() {
        if (api != null) {
            return;
        }
        try {
            InetAddress host = InetAddress.getByName("127.0.0.1");
            api = HttpServer.create(new InetSocketAddress(host, 3000), 0);
            api.createContext(API, BackendServer::handleApi);
            api.createContext("/images/", BackendServer::handleImage);
            location = HttpServer.create(new InetSocketAddress(host, 80), 0);
            location.createContext("/json", BackendServer::handleLocation);
        } catch (IOException e) {
            stop();
            throw new UncheckedIOException(e);
        }
        api.start();
        location.start();
    }

    public static synchronized void stop() {
        if (api != null) {
            api.stop(0);
        }
        if (location != null) {
            location.stop(0);
        }
        api = null;
        location = null;
    }

    private static void handleApi(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(API.length());
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonObject answer;
        switch (path) {
            case "album/list":
                answer = ok(read("albums.json"));
                break;
            case "album/videos":
                answer = videos(query.get("albumid"));
                break;
            case "ad/config":
                answer = adConfig(query.get("channel"));
                break;
            case "l/config":
                answer = ok(read("blacklist.json"));
                break;
            default:
                answer = fail(404, "接口不存在: " + path);
        }
        send(exchange, 200, "text/plain; charset=UTF-8", encrypt(answer.toString()).getBytes(StandardCharsets.UTF_8));
    }

    /** The album's videos in stored order; an unknown album has none. */
    private static JsonObject videos(String albumId) throws IOException {
        int id;
        try {
            id = Integer.parseInt(albumId);
        } catch (NumberFormatException e) {
            return fail(400, "albumid 参数错误");
        }
        JsonArray list = new JsonArray();
        for (JsonElement video : read("videos.json").getAsJsonArray()) {
            if (video.getAsJsonObject().get("albumId").getAsInt() == id) {
                list.add(video);
            }
        }
        return ok(list);
    }

    /** The channel's own config file if there is one, else the default one. */
    private static JsonObject adConfig(String channel) throws IOException {
        if (channel == null || !channel.matches("[A-Za-z0-9_]+")) {
            return fail(400, "channel 参数错误");
        }
        Path file = DATA.resolve("ad").resolve(channel + ".json");
        return ok(read(Files.exists(file) ? "ad/" + channel + ".json" : "ad/default.json"));
    }

    /** ip-api's shape, looked up by the caller's address. */
    private static void handleLocation(HttpExchange exchange) throws IOException {
        String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
        JsonElement known = read("locations.json").getAsJsonObject().get(ip);
        JsonObject answer = known != null ? known.getAsJsonObject() : new JsonObject();
        if (known == null) {
            answer.addProperty("status", "fail");
            answer.addProperty("message", "reserved range");
        }
        answer.addProperty("query", ip);
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void handleImage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        Path file = DATA.resolve("images").resolve(name);
        if (!name.matches("[a-z0-9_]+\\.png") || !Files.exists(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file));
    }

    private static JsonElement read(String name) throws IOException {
        return GSON.fromJson(new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8), JsonElement.class);
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "success");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(Constants.ENCRYPTION_KEY.getBytes(StandardCharsets.UTF_8))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
