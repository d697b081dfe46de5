// Stand-in for the document downloads of digitalsatbara.mahabhumi.gov.in/DSLR: a download
// (any path under /DSLR with the query doc=712|8A|Ferfar|PropertyCard, village=<code> and
// survey=<number>) is answered with a PDF made from that record of the small land register
// below. Like the site, it labels the PDF application/json, the type on which the app's download
// listeners fetch it themselves. The WebView pages of the site need no stand-in.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class DslrSite implements HttpHandler {

    /** One survey number of a village: its khata (account), holders, area and mutations. */
    record Survey(String village, String number, String khata, String owners, double hectares, String mutations) {
    }

    /** Village code: district, taluka, village. */
    static final Map<String, String[]> VILLAGES = Map.of(
            "271501", new String[]{"Pune", "Haveli", "Wagholi"},
            "272210", new String[]{"Nashik", "Niphad", "Ozar"});

    static final List<Survey> REGISTER = List.of(
            new Survey("271501", "7", "112", "Ramesh Shinde, Sunita Shinde", 1.20, "1450, 1893"),
            new Survey("271501", "12/1", "112", "Ramesh Shinde, Sunita Shinde", 0.45, "1893"),
            new Survey("271501", "15", "230", "Ganesh Pawar", 2.05, "980"),
            new Survey("272210", "44", "57", "Vijay Deshmukh", 3.10, "2211"),
            new Survey("272210", "45/2", "61", "Anita Jadhav, Rahul Jadhav", 0.80, "2301, 2460"));

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String doc = query.getOrDefault("doc", "");
        String[] place = VILLAGES.get(query.getOrDefault("village", ""));
        Survey survey = REGISTER.stream().filter(s -> s.village().equals(query.get("village"))
                && s.number().equals(query.get("survey"))).findFirst().orElse(null);
        List<String> lines = survey == null ? null : document(doc, place, survey);
        if (lines == null) {
            StubServer.reply(exchange, 404, "text/plain", "The requested document was not found".getBytes());
            return;
        }
        String file = doc + "_" + place[2] + "_" + survey.number().replace("/", "-") + ".pdf";
        exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + file + "\"");
        StubServer.reply(exchange, 200, "application/json", pdf(lines));
    }

    static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    /** The text of the document asked for, or null for a kind the site has not. */
    static List<String> document(String doc, String[] place, Survey survey) {
        List<String> lines = new ArrayList<>();
        String where = "District: " + place[0] + "   Taluka: " + place[1] + "   Village: " + place[2];
        switch (doc) {
            case "712" -> {
                lines.add("Village Form 7/12 (Record of Rights)");
                lines.add(where);
                lines.add("Survey No.: " + survey.number() + "   Khata No.: " + survey.khata());
                lines.add("Area: " + String.format(Locale.ROOT, "%.2f", survey.hectares()) + " ha");
                lines.add("Holders: " + survey.owners());
                lines.add("Mutation Nos.: " + survey.mutations());
            }
            case "8A" -> {
                lines.add("Village Form 8A (Holding)");
                lines.add(where);
                lines.add("Khata No.: " + survey.khata() + "   Holders: " + survey.owners());
                double total = 0;
                for (Survey held : REGISTER) {
                    if (held.village().equals(survey.village()) && held.khata().equals(survey.khata())) {
                        lines.add("Survey No. " + held.number() + ": " + String.format(Locale.ROOT, "%.2f", held.hectares()) + " ha");
                        total += held.hectares();
                    }
                }
                lines.add("Total: " + String.format(Locale.ROOT, "%.2f", total) + " ha");
            }
            case "Ferfar" -> {
                lines.add("Mutation Register (Ferfar)");
                lines.add(where);
                lines.add("Survey No.: " + survey.number());
                for (String mutation : survey.mutations().split(", ")) {
                    lines.add("Mutation No. " + mutation + ": certified");
                }
            }
            case "PropertyCard" -> {
                lines.add("Property Card");
                lines.add(where);
                lines.add("C.T.S. No.: " + survey.number());
                lines.add("Area: " + Math.round(survey.hectares() * 10000) + " sq. m");
                lines.add("Holders: " + survey.owners());
            }
            default -> {
                return null;
            }
        }
        return lines;
    }

    /** A one-page A4 PDF showing the lines in Helvetica. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 790 Td 18 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int xref = out.size();
        write(out, "xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            write(out, String.format("%010d 00000 n \n", offset));
        }
        write(out, "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
    }
}
