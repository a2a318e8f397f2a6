/*
 * Stand-in for the app's server, which can't be had here. It serves on 127.0.0.1 what NetManager
 * asks for, from data.json beside this file: agreements by type, users by the "token" header, the
 * newest version code, and the avatar image that a user's avatar names. Replies are {code, msg, data};
 * an unknown type or token gets a code other than 200 and a msg.
 * Run alone: mvn test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.StubServer -Dexec.arguments=8080
 */
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
    private final Path dir;
    private final JsonObject data;
    private final HttpServer http;

    /** Serves the data in dir on the given port of 127.0.0.1; port 0 takes a free one. */
    public StubServer(int port, Path dir) throws IOException {
        this.dir = dir;
        data = JsonParser.parseString(new String(Files.readAllBytes(dir.resolve("data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("serving on " + new StubServer(Integer.parseInt(args[0]), Paths.get("stubs/server")).url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The data served, which a caller may change while serving. */
    public JsonObject data() {
        return data;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        JsonObject user = token == null ? null : data.getAsJsonObject("users").getAsJsonObject(token);
        JsonObject reply = new JsonObject();
        JsonObject body = new JsonObject();
        switch (path) {
            case "agree":
                JsonElement text = data.getAsJsonObject("agreements").get(query.get("type"));
                if (text == null) {
                    fail(reply, 404, "协议不存在");
                } else {
                    reply.add("data", text);
                }
                break;
            case "edition":
                body.add("value", data.get("version"));
                reply.add("data", body);
                break;
            case "myinfo":
                if (user == null) {
                    fail(reply, 401, "登录已失效，请重新登录");
                } else {
                    for (String key : new String[]{"id", "nickname", "money"}) {
                        body.add(key, user.get(key));
                    }
                    body.addProperty("avatar", url() + user.get("avatar").getAsString());
                    reply.add("data", body);
                }
                break;
            case "changeidentity":
                if (user == null) {
                    fail(reply, 401, "登录已失效，请重新登录");
                } else if (!"1".equals(query.get("identity"))) {
                    fail(reply, 400, "身份无效");
                } else {
                    body.add("identity", user.get("rider"));
                    reply.add("data", body);
                }
                break;
            default:
                Path file = dir.resolve(path).normalize();
                if (path.endsWith(".png") && Files.isRegularFile(file)) {
                    send(exchange, 200, "image/png", Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
                return;
        }
        if (!reply.has("code")) {
            reply.addProperty("code", 200);
            reply.addProperty("msg", "成功");
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void fail(JsonObject reply, int code, String msg) {
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
