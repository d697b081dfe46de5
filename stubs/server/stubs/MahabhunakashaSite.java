// Stand-in for mahabhunakasha.mahabhumi.gov.in, the plot map portal: the state page that opens a
// session, the lists of talukas and villages for the codes posted, a village's plot numbers, and
// a plot's report, a PDF drawn from the plot's record and sent as base64. Lists and reports need
// the session's cookie. The map page, index.jsp, embeds the report of the plot that its query
// names (giscode, plotno), or says that a plot it does not hold was not found. While down, as
// for upkeep, it answers every request 503.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MahabhunakashaSite implements HttpHandler {
    public static volatile boolean down;

    /**
     * One village a line: land type (R rural, U urban), district code, taluka code and name,
     * village code and name, then its plots as number:area in hectares.
     */
    private static final String[] VILLAGES = {
        "R|25|01|हवेली|251001|वाघोली|1:0.81,2:1.20,3/1:0.45",
        "R|25|01|हवेली|251002|लोणीकंद|7:2.10,8:0.64",
        "R|25|02|मुळशी|252001|पौड|12:1.75",
        "R|05|01|अकोला|051001|बाभुळगाव|4:3.02",
        "U|25|01|Pune City|251101|Shivajinagar|101:0.05,102:0.07",
    };

    private final Set<String> sessions = ConcurrentHashMap.newKeySet();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        if (down) {
            StubServer.reply(exchange, 503, "text/plain", "Service Unavailable".getBytes());
            return;
        }
        if (path.equals("/27/index.html")) {
            String session = UUID.randomUUID().toString().replace("-", "");
            sessions.add(session);
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/; HttpOnly");
            StubServer.reply(exchange, 200, "text/html", "<html><body>Maharashtra</body></html>".getBytes());
            return;
        }
        if (path.equals("/27/index.jsp")) {
            mapPage(exchange, DslrSite.query(exchange.getRequestURI().getRawQuery()));
            return;
        }
        String cookie = String.valueOf(exchange.getRequestHeaders().getFirst("Cookie"));
        if (!sessions.contains(cookie.replaceFirst(".*JSESSIONID=([^;]*).*", "$1"))) {
            StubServer.reply(exchange, 403, "text/plain", "session expired".getBytes());
            return;
        }
        Map<String, String> form = DslrSite.query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        switch (path) {
            case "/rest/Levels/ListsAfterLevel":
                StubServer.reply(exchange, 200, "application/json", lists(form.get("codes").split(",")).getBytes(StandardCharsets.UTF_8));
                break;
            case "/rest/VillageMapService/kidelistFromGisCodeMH":
                List<String> plots = new ArrayList<>(plots(form.get("logedLevels")).keySet());
                StubServer.reply(exchange, 200, "application/json", json(plots).getBytes(StandardCharsets.UTF_8));
                break;
            case "/rest/Reports/PlotReportPDFBase64":
                String report = reportBase64(form.get("giscode"), form.get("plotno"));
                StubServer.reply(exchange, 200, "text/plain", report == null ? new byte[0] : report.getBytes());
                break;
            default:
                StubServer.reply(exchange, 404, "text/plain", "not found".getBytes());
        }
    }

    /** The map with its menu, or with the report of the plot asked for embedded as the portal shows it. */
    static void mapPage(HttpExchange exchange, Map<String, String> query) throws IOException {
        String gisCode = query.get("giscode");
        String content = "<div id=\"map\">Maharashtra</div>";
        if (gisCode != null) {
            String report = reportBase64(gisCode, query.get("plotno"));
            if (report == null) {
                StubServer.reply(exchange, 404, "text/html", ("<html><head><title>404 Not Found</title></head><body><h1>Not Found</h1>"
                        + "<p>The requested resource was not found on this server.</p></body></html>").getBytes());
                return;
            }
            content = "<embed type=\"application/pdf\" src=\"data:application/pdf;base64," + report + "\">";
        }
        StubServer.reply(exchange, 200, "text/html", ("<html><head><title>Mahabhunakasha</title></head><body>"
                + "<nav><a class=\"fa fa-bars\" href=\"#\">Menu</a></nav>" + content + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * codes are the land type, the district and maybe the taluka: the district's talukas, then
     * the taluka's villages after the portal's "Select" entry.
     */
    static String lists(String[] codes) {
        Map<String, String> talukas = new LinkedHashMap<>(), villages = new LinkedHashMap<>();
        villages.put("-1", "Select");
        for (String line : VILLAGES) {
            String[] v = line.split("\\|");
            if (v[0].equals(codes[0]) && v[1].equals(codes[1])) {
                talukas.put(v[2], v[3]);
                if (codes.length > 2 && v[2].equals(codes[2])) villages.put(v[4], v[5]);
            }
        }
        return "[" + entries(talukas) + (codes.length > 2 ? "," + entries(villages) : "") + "]";
    }

    private static String entries(Map<String, String> list) {
        List<String> entries = new ArrayList<>();
        list.forEach((code, value) -> entries.add("{\"code\":\"" + code + "\",\"value\":\"" + value + "\"}"));
        return "[" + String.join(",", entries) + "]";
    }

    private static String json(List<String> strings) {
        return strings.isEmpty() ? "[]" : "[\"" + String.join("\",\"", strings) + "\"]";
    }

    /** The plots (number to area) of the village a GIS code names: RVM or UCM, then its codes. */
    static Map<String, String> plots(String gisCode) {
        Map<String, String> plots = new LinkedHashMap<>();
        for (String line : VILLAGES) {
            String[] v = line.split("\\|");
            if (gisCode.equals((v[0].equals("R") ? "RVM" : "UCM") + v[1] + v[2] + v[4])) {
                for (String plot : v[6].split(",")) {
                    plots.put(plot.split(":")[0], plot.split(":")[1]);
                }
            }
        }
        return plots;
    }

    /** The plot's report in base64, as the portal sends it, or null for a plot the village has not. */
    static String reportBase64(String gisCode, String plot) {
        String area = plots(gisCode).get(plot);
        return area == null ? null : Base64.getEncoder().encodeToString(report(gisCode, plot, area));
    }

    /** The plot's report, a one-page PDF made as the DSLR stand-in makes its documents. */
    static byte[] report(String gisCode, String plot, String area) {
        return DslrSite.pdf(List.of("Plot report", "GIS code " + gisCode, "Plot number " + plot, "Area " + area + " ha"));
    }
}
