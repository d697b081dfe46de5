// Stand-in for the two version hosts that the splash asks (versions-a.example, versions-b.example):
// each answers its version path with the JSON keys the splash reads, from versions.properties
// beside this file. A host left out of "answering" closes the connection without a reply.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsExchange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class VersionsSite implements HttpHandler {
    private static final Map<String, String> PATHS = Map.of(
            "versions-a.example", "/app/Android/app_version.php",
            "versions-b.example", "/Android/app_version.php");

    /** The settings the hosts answer from; tests change them and reload() puts the file's back. */
    public static final Properties settings = new Properties();

    /** The schemes the hosts were asked over ("http", "https"), for tests to see how the splash asks. */
    public static final Set<String> schemes = ConcurrentHashMap.newKeySet();

    static {
        reload();
    }

    public static void reload() {
        settings.clear();
        File file = new File(System.getProperty("basedir", "."), "stubs/server/stubs/versions.properties");
        try (InputStream in = new FileInputStream(file)) {
            settings.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        schemes.add(exchange instanceof HttpsExchange ? "https" : "http");
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        if (!Arrays.asList(settings.getProperty("answering", "").split("\\s+")).contains(host)) {
            exchange.close();
        } else if (exchange.getRequestURI().getPath().equals(PATHS.get(host))) {
            String json = "{\"message\":\"success\",\"Mahabhumi\":" + quote("package")
                    + ",\"Mahabhumi_first\":" + quote("first") + ",\"Mahabhumi_second\":" + quote("second")
                    + ",\"Mahabhumi_url\":" + quote("url") + ",\"Mahabhumi_days\":" + quote("days") + "}";
            StubServer.reply(exchange, 200, "application/json", json.getBytes("UTF-8"));
        } else {
            StubServer.reply(exchange, 404, "text/plain", "not found".getBytes());
        }
    }

    private static String quote(String key) {
        return "\"" + settings.getProperty(key, "").replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
