// Stand-in for mahabhunakasha.mahabhumi.gov.in, the plot map portal: the state page that opens a
// session, the lists of talukas and villages for the codes posted, a village's plot numbers, and
// a plot's report, a PDF drawn from the plot's record and sent as base64. Lists and reports need
// the session's cookie.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class MahabhunakashaSite implements HttpHandler {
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
        if (path.equals("/27/index.html")) {
            String session = UUID.randomUUID().toString().replace("-", "");
            sessions.add(session);
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/; HttpOnly");
            StubServer.reply(exchange, 200, "text/html", "<html><body>Maharashtra</body></html>".getBytes());
            return;
        }
        String cookie = String.valueOf(exchange.getRequestHeaders().getFirst("Cookie"));
        if (!sessions.contains(cookie.replaceFirst(".*JSESSIONID=([^;]*).*", "$1"))) {
            StubServer.reply(exchange, 403, "text/plain", "session expired".getBytes());
            return;
        }
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        switch (path) {
            case "/rest/Levels/ListsAfterLevel":
                StubServer.reply(exchange, 200, "application/json", lists(form.get("codes").split(",")).getBytes(StandardCharsets.UTF_8));
                break;
            case "/rest/VillageMapService/kidelistFromGisCodeMH":
                List<String> plots = new ArrayList<>(plots(form.get("logedLevels")).keySet());
                StubServer.reply(exchange, 200, "application/json", json(plots).getBytes(StandardCharsets.UTF_8));
                break;
            case "/rest/Reports/PlotReportPDFBase64":
                String area = plots(form.get("giscode")).get(form.get("plotno"));
                byte[] report = area == null ? new byte[0]
                        : Base64.getEncoder().encode(report(form.get("giscode"), form.get("plotno"), area));
                StubServer.reply(exchange, 200, "text/plain", report);
                break;
            default:
                StubServer.reply(exchange, 404, "text/plain", "not found".getBytes());
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return form;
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

    /** A one-page PDF: the plot's lines of text over a square drawn to its area's scale. */
    static byte[] report(String gisCode, String plot, String area) {
        int side = (int) Math.round(Math.sqrt(Double.parseDouble(area)) * 200);
        String content = "BT /F1 16 Tf 60 780 Td (Plot report) Tj /F1 12 Tf 0 -24 Td (GIS code " + gisCode
                + ") Tj 0 -18 Td (Plot number " + plot + ") Tj 0 -18 Td (Area " + area + " ha) Tj ET\n"
                + "0.11 0.37 0.13 RG 3 w 60 " + (680 - side) + " " + side + " " + side + " re S\n";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                    + " /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "endstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
