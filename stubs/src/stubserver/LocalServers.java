// Local stand-in (stubs/): starts the stand-in HTTP server for the outside services.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Local stand-in for the outside servers, on one HttpServer bound to 127.0.0.1: the ad
 * configuration API (AdConfigHandler) and Unsplash, its images and Papago (UnsplashHandler).
 * Data comes from <stubs.dir>/data/server, or stubs/data/server under the working directory.
 */
public class LocalServers {
    private final HttpServer mServer;

    private LocalServers(HttpServer server) {
        mServer = server;
    }

    /** Starts on the given port (0 = any free port). */
    public static LocalServers start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ads/", new AdConfigHandler());
        server.createContext("/", new UnsplashHandler());
        server.start();
        return new LocalServers(server);
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        mServer.stop(0);
    }

    public static void main(String[] args) throws IOException {
        LocalServers s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("stub servers at " + s.url());
    }

    static File dataDir() {
        String dir = System.getProperty("stubs.dir");
        return new File(dir != null ? dir + "/data/server" : "stubs/data/server");
    }

    /** Parses a data file, keeping the key order. */
    static Object data(String name) throws IOException {
        return JSON.parse(new String(Files.readAllBytes(new File(dataDir(), name).toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
    }

    /** Decodes a query string or form body (null gives an empty map). */
    static Map<String, String> params(String s) {
        Map<String, String> map = new HashMap<>();
        if (s != null && !s.isEmpty())
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                map.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        return map;
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void json(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
    }

    static void error(HttpExchange ex, int code, String message) throws IOException {
        json(ex, code, JSON.parse("{\"errors\":[" + JSON.toJSONString(message) + "]}"));
    }
}
