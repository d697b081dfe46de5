// Stand-in for the land-record site's root page, bhulekh.mahabhumi.gov.in/: one ASP.NET WebForms
// page whose update panel walks from the record type, district, taluka and village to a search,
// the matching records, a captcha and the 7/12, 8A or property card; and its ULPIN form, which
// gives a property card for a property ID and a captcha. Postbacks answer as a partial (delta)
// reply when __ASYNCPOST is sent, else as the whole page. Every reply renews the hidden fields;
// a postback whose __VIEWSTATE and __EVENTVALIDATION were not issued together is refused. Each
// session (cookie ASP.NET_SessionId) has the captcha text last drawn for it, checked on submit.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds every reply from the posted form fields alone. Unlike ASP.NET, whose __VIEWSTATE carries
 * the page's serialized control state, here it is only the Base64 of the session id and a running
 * counter, and __EVENTVALIDATION is a string hash of it. So the postback check never looks at
 * which controls or option values the page allowed, and any district, taluka or village code can
 * be posted.
 */
public class BhulekhSite implements HttpHandler {
    private static final String P = "ctl00$ContentPlaceHolder1$";
    private static final String GENERATOR = "CA0B0334";
    private static final String WRONG_CAPTCHA = "कृपया योग्य सांकेतिक क्रमांक भरा";

    private static final String[][] DISTRICTS = {{"25", "पुणे"}, {"30", "सोलापूर"}};
    /** District code, taluka code, name. */
    private static final String[][] TALUKAS = {{"25", "5", "हवेली"}, {"25", "6", "मुळशी"}, {"30", "8", "मोहोळ"},
            {"30", "9", "अक्कलकोट"}};
    /** Taluka code, village code, name. */
    private static final String[][] VILLAGES = {{"5", "101", "वाघोली"}, {"5", "102", "लोणी काळभोर"}, {"6", "111", "पौड"},
            {"6", "112", "माण"}, {"8", "121", "अनगर"}, {"8", "122", "कुरुल"}, {"9", "131", "मैंदर्गी"}};
    /** Village code, survey no., khata no., CTS no., ULPIN, area (ha.are), holder (first middle surname). */
    private static final String[][] LANDS = {
            {"101", "12/1", "45", "310", "27251030101201", "1.20", "रामचंद्र गणपत पाटील"},
            {"101", "12/2", "45", "311", "27251030101202", "0.85", "सुनिता रामचंद्र पाटील"},
            {"101", "57", "112", "402", "27251030101057", "2.05", "विठ्ठल नामदेव जाधव"},
            {"102", "3", "8", "21", "27251030102003", "0.40", "गणेश दत्तात्रय कुलकर्णी"},
            {"111", "88", "19", "140", "27251060111088", "3.10", "शंकर महादेव शिंदे"},
            {"121", "41/3", "77", "512", "27301080121041", "1.75", "लक्ष्मी विठ्ठल माने"},
            {"131", "7", "3", "15", "27301090131007", "0.95", "महादेव शंकर कोळी"},
            {"131", "9", "4", "16", "27301090131009", "1.10", "सीमा महादेव कोळी"}};

    /** Session id to the captcha text last drawn for it. */
    private static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    private static final AtomicInteger ISSUED = new AtomicInteger();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The captcha that the page last showed to the session of this Cookie header, as a user reads it. */
    public static String captchaShown(String cookie) {
        return CAPTCHAS.get(sessionOf(cookie));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().replaceAll("/+", "/").equals("/")) {
            StubServer.reply(exchange, 404, "text/plain", "not found".getBytes());
            return;
        }
        Map<String, String> form = new HashMap<>();
        String session = sessionOf(exchange.getRequestHeaders().getFirst("Cookie"));
        if (exchange.getRequestMethod().equals("GET")) {
            // Each GET draws a new session id and sets it as the cookie, even when the request
            // already carries an ASP.NET_SessionId. ASP.NET instead keeps the session named by a
            // cookie it still holds, so here reloading the page drops the captcha that was drawn
            // for the old id.
            session = Long.toHexString(RANDOM.nextLong());
            exchange.getResponseHeaders().add("Set-Cookie", "ASP.NET_SessionId=" + session + "; path=/; HttpOnly");
            exchange.getResponseHeaders().add("Set-Cookie", "SRVNAME=S1; path=/");
            form.put(P + "rbtnULPIN", "Know-no");
            form.put(P + "rbtnSelectType", "SelectSatbara");
        } else {
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            String viewState = form.getOrDefault("__VIEWSTATE", "");
            if (!validation(viewState).equals(form.get("__EVENTVALIDATION")) || !GENERATOR.equals(form.get("__VIEWSTATEGENERATOR"))) {
                StubServer.reply(exchange, 500, "text/html; charset=utf-8", "Invalid postback or callback argument.".getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        String panel = panel(form, trigger(form), session);
        String viewState = Base64.getEncoder().encodeToString((session + ":" + ISSUED.incrementAndGet()).getBytes(StandardCharsets.UTF_8));
        String[][] hidden = {{"__VIEWSTATE", viewState}, {"__VIEWSTATEGENERATOR", GENERATOR}, {"__EVENTVALIDATION", validation(viewState)}};
        StringBuilder body = new StringBuilder();
        if ("true".equals(form.get("__ASYNCPOST"))) {
            delta(body, "updatePanel", "ContentPlaceHolder1_UpdatePanel1", panel);
            for (String[] field : hidden) delta(body, "hiddenField", field[0], field[1]);
        } else {
            body.append("<!DOCTYPE html><html><head><title>महाभूमी</title></head><body><form method=\"post\" action=\"./\" id=\"form1\">");
            for (String[] field : hidden) {
                body.append("<input type=\"hidden\" name=\"").append(field[0]).append("\" id=\"").append(field[0])
                        .append("\" value=\"").append(field[1]).append("\" />");
            }
            body.append("<div id=\"ContentPlaceHolder1_UpdatePanel1\">").append(panel).append("</div></form></body></html>");
        }
        StubServer.reply(exchange, 200, "text/html; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String sessionOf(String cookie) {
        for (String part : String.valueOf(cookie).split(";")) {
            if (part.trim().startsWith("ASP.NET_SessionId=")) return part.trim().substring(18);
        }
        return "";
    }

    private static String validation(String viewState) {
        return Integer.toHexString(("ev" + viewState).hashCode());
    }

    private static void delta(StringBuilder body, String type, String id, String content) {
        body.append(content.length()).append('|').append(type).append('|').append(id).append('|').append(content).append('|');
    }

    /** The control that posted back: the update panel's trigger, the event target, or a submit button. */
    private static String trigger(Map<String, String> form) {
        String target = form.getOrDefault(P + "ScriptManager1", "").replaceFirst(".*\\|", "");
        if (target.isEmpty()) target = form.getOrDefault("__EVENTTARGET", "");
        for (String button : new String[]{"btnSubmit", "ImageButton3.x", "btnmainsubmit", "btnsearchfind", "btnBack"}) {
            if (target.isEmpty() && form.containsKey(P + button)) target = P + button;
        }
        return target.replace(P, "").replaceFirst("\\.x$", "");
    }

    private static String panel(Map<String, String> form, String trigger, String session) {
        StringBuilder html = new StringBuilder();
        if ("Know-yes".equals(form.get(P + "rbtnULPIN"))) {
            html.append("<input name=\"").append(P).append("txtUlpin\" type=\"text\" id=\"ContentPlaceHolder1_txtUlpin\" />");
            if (trigger.equals("btnSubmit")) {
                if (!checkCaptcha(form.get(P + "txtcaptcha1"), session)) {
                    html.append(message(WRONG_CAPTCHA));
                } else {
                    String[] land = find(4, form.getOrDefault(P + "txtUlpin", "").trim());
                    html.append(land == null ? message("या मालमत्ता क्रमांकाची माहिती उपलब्ध नाही") : card(land, "showPC"));
                    return html.toString();
                }
            }
            return html.append("<img id=\"ContentPlaceHolder1_captchaImage3\" src=\"").append(drawCaptcha(session)).append("\" />").toString();
        }
        String type = form.getOrDefault(P + "rbtnSelectType", "SelectSatbara");
        html.append("<span id=\"ContentPlaceHolder1_rbtnSelectType\">").append(type).append("</span>");
        String district = form.getOrDefault(P + "ddlMainDist", ""), taluka = form.getOrDefault(P + "ddlTalForAll", "");
        String village = form.getOrDefault(P + "ddlVillForAll", "");
        html.append(select("ddlMainDist", DISTRICTS, null, district));
        if (trigger.isEmpty() || trigger.startsWith("rbtnSelectType")) return html.toString();
        html.append(select("ddlTalForAll", TALUKAS, district, trigger.equals("ddlMainDist") ? "" : taluka));
        if (trigger.equals("ddlMainDist") || !has(TALUKAS, district, taluka)) return html.toString();
        html.append(select("ddlVillForAll", VILLAGES, taluka, trigger.equals("ddlTalForAll") ? "" : village));
        if (trigger.equals("ddlTalForAll") || !has(VILLAGES, taluka, village)) return html.toString();
        boolean byNumber = "17".equals(form.get(P + "rbtnSearchType"));
        html.append("<input name=\"").append(P).append(byNumber ? "txtcsno" : "txtnames").append("\" type=\"text\" />");
        if (trigger.startsWith("rbtnSearchType") || trigger.equals("ddlSelectSearchType") || trigger.equals("ddlVillForAll")
                || trigger.equals("btnBack")) {
            return html.toString();
        }
        // The number of the record type: survey no. for 7/12, khata no. for 8A, CTS no. for the card.
        int column = type.equals("Select8A") ? 2 : type.equals("SelectPC") ? 3 : 1;
        List<String[]> found = search(village, column, byNumber, form.getOrDefault(P + "ddlSelectSearchType", ""),
                form.getOrDefault(P + (byNumber ? "txtcsno" : "txtnames"), "").trim());
        html.append("<select name=\"").append(P).append("ddlsurveyno\" id=\"ContentPlaceHolder1_ddlsurveyno\"><option value=\"0\">--निवडा--</option>");
        for (String[] option : found) {
            html.append("<option value=\"").append(option[0]).append("\">").append(option[1]).append("</option>");
        }
        html.append("</select>");
        if (trigger.equals("btnsearchfind")) return html.toString();
        String chosen = form.getOrDefault(P + "ddlsurveyno", "");
        String[] land = null;
        for (String[] candidate : LANDS) {
            if (candidate[0].equals(village) && candidate[column].equals(chosen)) land = candidate;
        }
        if (trigger.equals("btnmainsubmit") && land != null) {
            if (checkCaptcha(form.get(P + "txtcaptcha"), session)) {
                return html.append(card(land, type.equals("Select8A") ? "show8a" : type.equals("SelectPC") ? "showPC" : "show712")).toString();
            }
            html.append(message(WRONG_CAPTCHA));
        }
        return html.append("<img id=\"ContentPlaceHolder1_captchaImage\" src=\"").append(drawCaptcha(session)).append("\" />").toString();
    }

    private static boolean has(String[][] rows, String parent, String code) {
        for (String[] row : rows) {
            if (row[0].equals(parent) && row[1].equals(code)) return true;
        }
        return false;
    }

    /** A drop-down of the rows under a parent code (all rows when it is null), after a placeholder. */
    private static String select(String name, String[][] rows, String parent, String chosen) {
        StringBuilder html = new StringBuilder("<select name=\"" + P + name + "\" id=\"ContentPlaceHolder1_" + name + "\"><option value=\"0\">--निवडा--</option>");
        for (String[] row : rows) {
            if (parent != null && !row[0].equals(parent)) continue;
            String code = row[row.length - 2], label = row[row.length - 1];
            html.append("<option ").append(code.equals(chosen) ? "selected=\"selected\" " : "").append("value=\"").append(code)
                    .append("\">").append(label).append("</option>");
        }
        return html.append("</select>").toString();
    }

    /**
     * The village's records that match: by number (sub-type 2 survey, 7 khata, 1 CTS) equal or
     * followed by "/", or by a name part starting with the text (3 first, 4 middle, 5 surname, 6 all).
     * Each is (the record type's number, the label shown).
     */
    private static List<String[]> search(String village, int column, boolean byNumber, String subType, String text) {
        List<String[]> found = new ArrayList<>();
        for (String[] land : LANDS) {
            if (!land[0].equals(village)) continue;
            String[] names = land[6].split(" ");
            boolean match;
            if (byNumber) {
                int numberColumn = subType.equals("7") ? 2 : subType.equals("1") ? 3 : 1;
                match = numberColumn == column && (land[column].equals(text) || land[column].startsWith(text + "/"));
            } else {
                int part = "345".indexOf(subType);
                match = subType.equals("6") || (part >= 0 && !text.isEmpty() && names[part].startsWith(text));
            }
            boolean listed = false;
            for (String[] row : found) listed |= row[0].equals(land[column]);
            if (match && !listed) found.add(new String[]{land[column], byNumber ? land[column] : land[6] + " (" + land[column] + ")"});
        }
        return found;
    }

    private static String[] find(int column, String value) {
        for (String[] land : LANDS) {
            if (land[column].equals(value)) return land;
        }
        return null;
    }

    private static String message(String text) {
        return "<span id=\"ContentPlaceHolder1_lblMsg\" style=\"color:red\">" + text + "</span>";
    }

    private static boolean checkCaptcha(String typed, String session) {
        String shown = CAPTCHAS.remove(session);
        return shown != null && shown.equals(typed == null ? null : typed.trim());
    }

    /** A new captcha for the session: its text drawn into a PNG, as a data: URI. */
    private static String drawCaptcha(String session) {
        String text = StubServer.captchaText();
        CAPTCHAS.put(session, text);
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(StubServer.captchaPng(text));
    }

    /** The record of one holding: a 7/12 extract, the 8A account of its khata, or its property card. */
    private static String card(String[] land, String kind) {
        String[] village = null, taluka = null, district = null;
        for (String[] row : VILLAGES) if (row[1].equals(land[0])) village = row;
        for (String[] row : TALUKAS) if (row[1].equals(village[0])) taluka = row;
        for (String[] row : DISTRICTS) if (row[0].equals(taluka[0])) district = row;
        String title = kind.equals("show712") ? "गाव नमुना सात (७/१२)" : kind.equals("show8a") ? "गाव नमुना आठ-अ" : "मालमत्ता पत्रक";
        StringBuilder html = new StringBuilder("<div class=\"" + (kind.equals("show712") ? "showPC" : kind) + "\"><table style=\"width:80%\" border=\"1\">")
                .append("<tr><th colspan=\"2\">").append(title).append("</th></tr>")
                .append("<tr><td>जिल्हा</td><td>").append(district[1]).append("</td></tr>")
                .append("<tr><td>तालुका</td><td>").append(taluka[2]).append("</td></tr>")
                .append("<tr><td>गाव</td><td>").append(village[2]).append("</td></tr>")
                .append("<tr><td>ULPIN</td><td>").append(land[4]).append("</td></tr>");
        if (kind.equals("show8a")) {
            html.append("<tr><td>खाते क्रमांक</td><td>").append(land[2]).append("</td></tr>");
            for (String[] holding : LANDS) {
                if (holding[0].equals(land[0]) && holding[2].equals(land[2])) {
                    html.append("<tr><td>").append(holding[1]).append(" (").append(holding[5]).append(" हे.आर)</td><td>")
                            .append(holding[6]).append("</td></tr>");
                }
            }
        } else {
            html.append("<tr><td>").append(kind.equals("show712") ? "भूमापन क्रमांक" : "नगर भूमापन क्रमांक").append("</td><td>")
                    .append(land[kind.equals("show712") ? 1 : 3]).append("</td></tr>")
                    .append("<tr><td>क्षेत्र (हे.आर)</td><td>").append(land[5]).append("</td></tr>")
                    .append("<tr><td>खाते क्रमांक</td><td>").append(land[2]).append("</td></tr>")
                    .append("<tr><td>भोगवटादार / धारक</td><td>").append(land[6]).append("</td></tr>");
        }
        return html.append("</table></div>").toString();
    }
}
