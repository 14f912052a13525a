// Stub of the server API, which can't be had here. Plain Java, no dependencies:
//   java stubs/apiserver/ApiStubServer.java PORT stubs/apiserver/servers.json
// GET /newapi/free and /newapi/paid answer the data file's servers of tier 0 and 1 (field6) as a
// JSON list; 403 unless key is the MD5 of t + the salt the app uses.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiStubServer {
    static final String SALT = "YOUR_API_SALT";
    // The data file's objects are flat: no object or array inside one.
    private static final Pattern OBJECT = Pattern.compile("\\{[^{}]*\\}");
    private static final Pattern TIER = Pattern.compile("\"field6\"\\s*:\\s*\"?(\\d+)\"?");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("API stub on http://127.0.0.1:" + server.getAddress().getPort() + "/newapi/");
    }

    /** Serves on 127.0.0.1; port 0 takes a free port. */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        String data = Files.readString(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/newapi/", exchange -> answer(exchange, data));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, String data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String tier = path.equals("/newapi/free") ? "0" : path.equals("/newapi/paid") ? "1" : null;
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        int status;
        String body;
        if (tier == null) {
            status = 404;
            body = "not found";
        } else if (query.get("t") == null || !md5(query.get("t") + SALT).equals(query.get("key"))) {
            status = 403;
            body = "forbidden";
        } else {
            List<String> servers = new ArrayList<>();
            Matcher object = OBJECT.matcher(data);
            while (object.find()) {
                Matcher field6 = TIER.matcher(object.group());
                if (field6.find() && field6.group(1).equals(tier)) {
                    servers.add(object.group());
                }
            }
            status = 200;
            body = "[" + String.join(",", servers) + "]";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return values;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
