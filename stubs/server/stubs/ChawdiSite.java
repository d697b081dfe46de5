// Stand-in for the aaplichawdi part of digitalsatbara.mahabhumi.gov.in (the notices of 7/12
// mutations, property cards and eMojni): the lists by the codes sent, a session cookie, a captcha
// drawn per session and checked on Home/Index, which remembers the selection, the info pages built
// as tables from the selected village's notices, and each notice's page or PDF made from it.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers every request from the fixed tables below, so only the listed codes give entries and any
 * other code gives an empty JSON list.
 */
public class ChawdiSite implements HttpHandler {
    /** Lists by what the request sends: code, name, code, name… */
    private static final Map<String, String[]> LISTS = Map.of(
            "GetTahsil 25", new String[]{"1", "हवेली", "2", "मुळशी"},
            "GetVillage 25/1", new String[]{"272710", "वाघोली", "272711", "लोणी काळभोर"},
            "GetVillage 25/2", new String[]{"272801", "पौड"},
            "GetPCOffice 1/25", new String[]{"2501", "नगर भूमापन अधिकारी, पुणे"},
            "GetPCOffice 5/32", new String[]{"3201", "नगर भूमापन अधिकारी, रत्नागिरी"},
            "GetPCVillage 2501", new String[]{"250101", "शनिवार पेठ", "250102", "सदाशिव पेठ"},
            "GetPCVillage 3201", new String[]{"320101", "रत्नागिरी शहर"},
            "eMojniTaluka 25", new String[]{"4", "हवेली"},
            "eMojniVillage 25/4", new String[]{"10101", "वाघोली"});

    /** The JSON keys of each list's code and name. */
    private static final Map<String, String[]> KEYS = Map.of(
            "GetTahsil", new String[]{"Tahsilcode", "Tahsilname"},
            "GetVillage", new String[]{"Villagecode", "Villagename"},
            "GetPCOffice", new String[]{"Officecode", "Officename"},
            "GetPCVillage", new String[]{"Villagecode", "Villagename"},
            "eMojniTaluka", new String[]{"E_Tahsilcode", "E_Tahsilname"},
            "eMojniVillage", new String[]{"E_Villagecode", "E_Villagename"});

    /** Notices: kind (the form's radio), village code, id, then the columns of the info table. */
    private static final String[][] NOTICES = {
            {"satbara", "272710", "1", "1452", "वारस नोंद", "गट 101", "02/12/2026", "17/12/2026", "सुरेश पाटील", "प्रलंबित"},
            {"satbara", "272710", "2", "1453", "खरेदी", "गट 214", "05/12/2026", "20/12/2026", "अनिता जाधव", "प्रलंबित"},
            {"PC", "250101", "3", "88", "वारस नोंद", "सि.स. 512", "01/12/2026", "16/12/2026", "माधव कुलकर्णी", "शनिवार पेठ", "प्रलंबित"},
            {"PC", "320101", "4", "17", "खरेदी", "सि.स. 40", "03/12/2026", "18/12/2026", "रेखा सावंत", "रत्नागिरी शहर", "प्रलंबित"},
            {"emojni", "10101", "5", "MOJ/2026/881", "Tatkal", "Gat 101", "22/12/2026"}};

    private static final Map<String, String> PAGES = Map.of(
            "satbara", "/aaplichawdi/SatBara/SatBarainfo", "PC", "/aaplichawdi/PropertyCard/PropertyCardinfo",
            "emojni", "/aaplichawdi/eMojni/MojniInfo");
    private static final Map<String, String> LINKS = Map.of(
            "satbara", "/aaplichawdi/SatBara/Notice", "PC", "/aaplichawdi/PropertyCard/Notice", "emojni", "/aaplichawdi/eMojni/Notice");
    /** The field of Home/Index that carries the village of each kind. */
    private static final Map<String, String> VILLAGE_FIELDS = Map.of(
            "satbara", "village_code", "PC", "pcvillage_code", "emojni", "E_Villagecode");

    private static final Pattern SESSION = Pattern.compile("ASP\\.NET_SessionId=([^;\\s]+)");
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Ids are only ever added, so a session here lasts for the whole JVM. ASP.NET session state
     * instead expires after its idle timeout, which is 20 minutes by default.
     */
    private static final Set<String> SESSIONS = ConcurrentHashMap.newKeySet();
    /** The selection that each session's Home/Index stored: kind and village. */
    private static final Map<String, String[]> SELECTIONS = new ConcurrentHashMap<>();

    /**
     * The captcha text drawn for each session. Tests run in several class loaders, so the map is
     * kept where each of them sees the one the server writes.
     */
    @SuppressWarnings("unchecked")
    private static final Map<String, String> CAPTCHAS = (Map<String, String>) System.getProperties()
            .computeIfAbsent("stubs.chawdi.captchas", key -> new ConcurrentHashMap<String, String>());

    /**
     * While this system property is "true" the captcha image is not served (503). A property, as
     * CAPTCHAS, so that every class loader's tests reach the one server.
     */
    public static final String CAPTCHA_DOWN = "stubs.chawdi.captchaDown";

    /** The text of the captcha last drawn for the session that this Cookie header names. */
    public static String captchaOf(String cookie) {
        Matcher session = SESSION.matcher(String.valueOf(cookie));
        return session.find() ? CAPTCHAS.get(session.group(1)) : null;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // The path as sent (URI would read a leading "//aaplichawdi" as a host), slashes collapsed.
        String path = exchange.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/+", "/").replaceFirst("/$", "");
        String action = path.substring(path.lastIndexOf('/') + 1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher cookie = SESSION.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
        String session = cookie.find() ? cookie.group(1) : null;
        if (KEYS.containsKey(action)) {
            Map<String, String> sent = body.startsWith("{") ? json(body) : form(body);
            String codes = switch (action) {
                case "GetVillage" -> sent.get("distcode") + "/" + sent.get("Tahsilcode");
                case "eMojniVillage" -> sent.get("distcode") + "/" + sent.get("talukacode");
                case "GetPCOffice" -> sent.get("regioncode") + "/" + sent.get("distcode");
                case "GetPCVillage" -> sent.get("Officecode");
                default -> sent.get("distcode");
            };
            if (action.equals("GetTahsil") || action.equals("GetPCOffice") || action.equals("eMojniTaluka")) {
                newSession(exchange);
            }
            reply(exchange, "application/json; charset=utf-8", list(action, LISTS.getOrDefault(action + " " + codes, new String[0])));
        } else if (action.equals("GetCaptchaImage") && Boolean.getBoolean(CAPTCHA_DOWN)) {
            StubServer.reply(exchange, 503, "text/plain", "Service Unavailable".getBytes());
        } else if (action.equals("GetCaptchaImage")) {
            if (session == null || !SESSIONS.contains(session)) {
                session = newSession(exchange);
            }
            String text = StubServer.captchaText();
            CAPTCHAS.put(session, text);
            StubServer.reply(exchange, 200, "image/png", StubServer.captchaPng(text));
        } else if (action.equals("Index")) {
            Map<String, String> sent = form(body);
            String kind = sent.get("radio");
            boolean right = session != null && SESSIONS.contains(session) && CAPTCHAS.containsKey(session) && CAPTCHAS.get(session).equals(sent.get("captch"))
                    && VILLAGE_FIELDS.containsKey(kind);
            if (right) {
                SELECTIONS.put(session, new String[]{kind, sent.get(VILLAGE_FIELDS.get(kind))});
            }
            reply(exchange, "application/json; charset=utf-8", right ? "\"C\"" : "\"Invalid Captcha\"");
        } else if (PAGES.containsValue(path)) {
            String[] selection = session == null ? null : SELECTIONS.get(session);
            reply(exchange, "text/html; charset=utf-8", selection == null || !PAGES.get(selection[0]).equals(path)
                    ? page("<p>सत्र संपले. कृपया पुन्हा शोधा.</p>") : infoPage(selection[0], selection[1]));
        } else if (LINKS.containsValue(path)) {
            String[] notice = notice(path, String.valueOf(exchange.getRequestURI().getQuery()));
            if (notice == null) {
                StubServer.reply(exchange, 404, "text/plain", "no such notice".getBytes());
            } else if (notice[0].equals("emojni")) {
                StubServer.reply(exchange, 200, "application/pdf", DslrSite.pdf(List.of("eMojni notice " + notice[3],
                        "Village code: " + notice[1], "Type: " + notice[4], "Survey: " + notice[5], "Date: " + notice[6])));
            } else {
                StringBuilder rows = new StringBuilder("<h3>फेरफार नोटीस</h3><table border=\"1\">");
                for (int i = 3; i < notice.length; i++) {
                    rows.append("<tr><td>").append(notice[i]).append("</td></tr>");
                }
                reply(exchange, "text/html; charset=utf-8", page(rows + "</table>"));
            }
        } else {
            StubServer.reply(exchange, 404, "text/plain", "not found".getBytes());
        }
    }

    private static String newSession(HttpExchange exchange) {
        String id = Long.toString(RANDOM.nextLong() & Long.MAX_VALUE, 36);
        SESSIONS.add(id);
        exchange.getResponseHeaders().add("Set-Cookie", "ASP.NET_SessionId=" + id + "; path=/; HttpOnly");
        return id;
    }

    private static String list(String action, String[] items) {
        String[] keys = KEYS.get(action);
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < items.length; i += 2) {
            json.append(i == 0 ? "" : ",").append("{\"").append(keys[0]).append("\":\"").append(items[i])
                    .append("\",\"").append(keys[1]).append("\":\"").append(items[i + 1]).append("\"}");
        }
        return json + "]";
    }

    /** The info page: a header, then the table of the village's notices of that kind, if it has any. */
    private static String infoPage(String kind, String village) {
        String style = kind.equals("emojni") ? "width:90%;border-collapse:collapse" : "width:100%;border-collapse: collapse;";
        StringBuilder table = new StringBuilder("<table style=\"" + style + "\"><tr><th>तपशील</th><th>नोटीस</th></tr>");
        int found = 0;
        for (String[] notice : NOTICES) {
            if (notice[0].equals(kind) && notice[1].equals(village)) {
                table.append("<tr>");
                for (int i = 3; i < notice.length; i++) {
                    table.append("<td>").append(notice[i]).append("</td>");
                }
                table.append("<td><a href=\"").append(LINKS.get(kind)).append("?id=").append(notice[2]).append("\">पहा</a></td></tr>");
                found++;
            }
        }
        return page(found == 0 ? "<p>या गावासाठी नोटीस उपलब्ध नाही.</p>" : table + "</table>");
    }

    private static String[] notice(String path, String query) {
        for (String[] notice : NOTICES) {
            if (LINKS.get(notice[0]).equals(path) && query.equals("id=" + notice[2])) {
                return notice;
            }
        }
        return null;
    }

    private static String page(String content) {
        return "<html><head><meta charset=\"utf-8\"></head><body><div>आपली चावडी</div>" + content + "</body></html>";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /**
     * Reads only pairs whose value is a quoted string without escaped quotes. A number such as
     * {"distcode":25} is skipped, which a JSON parser would read, and the lookup then finds no
     * codes.
     */
    private static Map<String, String> json(String body) {
        Map<String, String> fields = new HashMap<>();
        Matcher pair = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
        while (pair.find()) {
            fields.put(pair.group(1), pair.group(2));
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, String type, String body) throws IOException {
        StubServer.reply(exchange, 200, type, body.getBytes(StandardCharsets.UTF_8));
    }
}
