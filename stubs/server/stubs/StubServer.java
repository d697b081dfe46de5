// Stand-in for the remote sites the app calls (no machine here reaches them): one web server on
// 127.0.0.1:80 and :443. stubs/hosts points the sites' host names at it (-Djdk.net.hosts.file)
// and the JVM trusts its certificate, which the build makes for those names. Each host is
// answered by its own site class, from the request.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    /**
     * The sites, each under its host, or under host/path for a part of a host that stands apart.
     * A request goes to the longest key whose whole segments begin its host and path (repeated
     * slashes as one).
     */
    private static final Map<String, HttpHandler> SITES = new LinkedHashMap<>();

    static {
        SITES.put("images.example", new ImagesSite());
        SITES.put("mahabhunakasha.mahabhumi.gov.in", new MahabhunakashaSite());
        SITES.put("versions-a.example", new VersionsSite());
        SITES.put("versions-b.example", new VersionsSite());
        SITES.put("media.example", new MediaSite());
        SITES.put("digitalsatbara.mahabhumi.gov.in/DSLR", new DslrSite());
        SITES.put("digitalsatbara.mahabhumi.gov.in/aaplichawdi", new ChawdiSite());
        SITES.put("bhumiabhilekh.maharashtra.gov.in", new AbhilekhServicesSite());
        SITES.put("bhulekh.mahabhumi.gov.in/Pune", new BhulekhDivisionSite("Pune"));
        SITES.put("inputtools.google.com", new InputToolsSite());
        SITES.put("bhulekh.mahabhumi.gov.in", new BhulekhSite());
    }

    /** Every request served, as "host path", for tests to see what the app asked. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private static boolean started;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String CAPTCHA_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    public static synchronized void start() throws Exception {
        if (started) return;
        try {
            // The JDK's TLS classes set themselves up once per JVM from the first security
            // provider; Robolectric puts Conscrypt first, which cannot, so they start without it.
            Provider conscrypt = Security.getProvider("Conscrypt");
            Security.removeProvider("Conscrypt");
            sslContext().createSSLEngine();
            if (conscrypt != null) Security.insertProviderAt(conscrypt, 1);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer server : List.of(http, https)) {
                server.createContext("/", StubServer::dispatch);
                server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                    Thread thread = new Thread(runnable, "stub-server");
                    thread.setDaemon(true);
                    return thread;
                }));
                server.start();
            }
        } catch (BindException e) {
            // Already listening: started in this JVM under another class loader.
        }
        started = true;
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("stubs.keystore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        // The path as sent: URI would read a path that begins with "//" as a host and a path.
        String sent = exchange.getRequestURI().toString().replaceFirst("[?#].*", "");
        String path = sent.replaceAll("/+", "/");
        requests.add(host + " " + sent);
        HttpHandler site = null;
        int matched = 0;
        for (Map.Entry<String, HttpHandler> entry : SITES.entrySet()) {
            String key = entry.getKey();
            if ((host + path + "/").startsWith(key + "/") && key.length() > matched) {
                site = entry.getValue();
                matched = key.length();
            }
        }
        try {
            if (site == null) {
                reply(exchange, 404, "text/plain", "no such site".getBytes());
            } else {
                site.handle(exchange);
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes());
        }
    }

    /** A new captcha's text: five letters and digits that are hard to mix up. */
    static String captchaText() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 5; i++) text.append(CAPTCHA_LETTERS.charAt(RANDOM.nextInt(CAPTCHA_LETTERS.length())));
        return text.toString();
    }

    /** A captcha's text drawn as a PNG, as a user reads it off the screen. */
    static byte[] captchaPng(String text) {
        BufferedImage image = new BufferedImage(150, 50, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xFFF3E0));
        g.fillRect(0, 0, 150, 50);
        g.setColor(new Color(0x4E342E));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.drawString(text, 18, 36);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
