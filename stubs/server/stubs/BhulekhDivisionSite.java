// Stand-in for a division's part of bhulekh.mahabhumi.gov.in (/<Division>/...): the session
// cookies of getR1.aspx, the Home.aspx lookups (offices, villages, survey, khata and CTS numbers,
// owners) and record choices, and the record pages with their hidden form fields and a captcha
// drawn for the session, checked when the form comes back. Records come from LandRecords.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BhulekhDivisionSite implements HttpHandler {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern SESSION = Pattern.compile("ASP\\.NET_SessionId=(\\w+)");
    /** The record pages and the report each shows: 7/12, 8A or property card. */
    private static final Map<String, String> PAGES = Map.of("pg712_changes.aspx", "712", "8a.aspx", "8a",
            "PropertyCard.aspx", "PC");
    private static final Map<String, String> BUTTONS = Map.of("712", "Verify Captcha to view 7/12",
            "8a", "Verify Captcha to view 8a", "PC", "Verify Captcha to view Property Card");

    /** A visitor's session: the record chosen through Home.aspx and the form page last sent. */
    private static class Session {
        String report, number, village, viewState, captcha;
    }

    private static final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private static volatile String captcha;

    private final String prefix;

    BhulekhDivisionSite(String division) {
        prefix = "/" + division + "/";
    }

    /** The captcha text last drawn, as a visitor reads it off the image. */
    public static String captcha() {
        return captcha;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String page = exchange.getRequestURI().getPath().replaceAll("/+", "/").substring(prefix.length());
        Matcher cookie = SESSION.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
        Session session = cookie.find() ? sessions.get(cookie.group(1)) : null;
        try {
            if (page.equals("getR1.aspx")) {
                getR1(exchange, session);
            } else if (page.startsWith("Home.aspx/")) {
                JSONObject body = new JSONObject(LandRecords.body(exchange));
                Object d = homeMethod(page.substring("Home.aspx/".length()), body, session);
                if (d == null) {
                    StubServer.reply(exchange, 404, "text/plain", "not found".getBytes());
                } else {
                    // ASP.NET page methods answer {"d": ...}; the lists come as JSON text.
                    LandRecords.reply(exchange, "application/json", new JSONObject().put("d", d.toString()).toString());
                }
            } else if (PAGES.containsKey(page)) {
                String report = PAGES.get(page);
                if (exchange.getRequestMethod().equals("POST")) {
                    LandRecords.reply(exchange, "text/html", verify(report, LandRecords.params(LandRecords.body(exchange)), session));
                } else {
                    LandRecords.reply(exchange, "text/html", formPage(report, session));
                }
            } else {
                StubServer.reply(exchange, 404, "text/plain", "not found".getBytes());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** r1 opens a session (its two cookies); r2, sent with them, answers only a known session. */
    private static void getR1(HttpExchange exchange, Session session) throws IOException {
        Map<String, String> q = LandRecords.params(exchange.getRequestURI().getRawQuery());
        if (q.containsKey("r1")) {
            String id = token(12);
            sessions.put(id, new Session());
            // The id is hex text of up to 24 digits, fewer when the leading digits are zero.
            // ASP.NET's own session ids are 24 characters of lower-case letters and digits.
            exchange.getResponseHeaders().add("Set-Cookie", "ASP.NET_SessionId=" + id + "; path=/; HttpOnly");
            exchange.getResponseHeaders().add("Set-Cookie", "SRVNAME=App4; path=/");
            LandRecords.reply(exchange, "text/plain", "1");
        } else if (session != null) {
            LandRecords.reply(exchange, "text/plain", "1");
        } else {
            StubServer.reply(exchange, 403, "text/plain", "no session".getBytes());
        }
    }

    private static Object homeMethod(String method, JSONObject body, Session session) throws JSONException {
        String village = body.optString("vid"), text = body.optString("ptxt");
        JSONArray rows = new JSONArray();
        switch (method) {
            case "getCTSOs":
                for (String[] office : LandRecords.OFFICES) {
                    if (office[0].equals(body.optString("id"))) {
                        rows.put(new JSONObject().put("off_code_100", office[1]).put("off_name_100", office[2]));
                    }
                }
                break;
            case "getCTSOLink":
                for (String[] row : LandRecords.OFFICE_VILLAGES) {
                    if (row[0].equals(body.optString("tid"))) {
                        rows.put(new JSONObject().put("vill_code_140", row[1]).put("vill_name_140", row[2]));
                    }
                }
                break;
            case "getSnos":
                for (LandRecords.Record record : records(body)) {
                    if (record.survey.startsWith(text)) rows.put(new JSONObject().put("sno", record.survey).put("snov", record.survey));
                }
                break;
            case "getKnos": {
                Set<String> khatas = new LinkedHashSet<>();
                for (LandRecords.Record record : records(body)) {
                    if (record.khata.startsWith(text)) khatas.add(record.khata);
                }
                for (String khata : khatas) rows.put(new JSONObject().put("khata_no", khata));
                break;
            }
            case "getSnames":
            case "getKnames":
                // opt is the report and the name part: 712fn, 8aln, 712an...
                String part = body.optString("opt").replaceFirst("^(712|8a)", "");
                for (LandRecords.Record record : records(body)) {
                    for (String owner : record.owners) {
                        if (LandRecords.nameMatches(owner, part, text)) {
                            rows.put(method.equals("getSnames")
                                    ? new JSONObject().put("fullname", owner).put("surveypins", record.survey)
                                    : new JSONObject().put("full_name", owner).put("khata_no", record.khata));
                        }
                    }
                }
                break;
            case "getCTSno":
            case "getOWNER":
                for (String[] card : LandRecords.CARDS) {
                    if (!card[0].equals(village)) continue;
                    if (method.equals("getCTSno") && card[1].startsWith(text)) {
                        rows.put(new JSONObject().put("csno", card[1]));
                    } else if (method.equals("getOWNER") && LandRecords.nameMatches(card[3], body.optString("opt").substring(2), text)) {
                        rows.put(new JSONObject().put("owner_nm_2100", card[3]).put("new_cts_numb_2100", card[1]));
                    }
                }
                break;
            case "call712":
            case "call8a":
            case "callPC":
                if (session == null) return null;
                session.report = method.substring(4);
                session.number = body.optString(Map.of("712", "sno", "8a", "kno", "PC", "ctsno").get(session.report));
                session.village = village;
                return "1";
            default:
                return null;
        }
        return rows.length() > 0 ? rows : "नंबर/नाव तपासुन पहा";
    }

    private static List<LandRecords.Record> records(JSONObject body) {
        return LandRecords.records(body.optString("did"), body.optString("tid"), body.optString("vid"));
    }

    /** The record page's form: hidden fields and a captcha newly drawn for the session. */
    private static String formPage(String report, Session session) throws IOException {
        if (session == null) {
            return "<html><body><form method=\"post\"></form></body></html>";
        }
        session.viewState = token(24);
        session.captcha = captcha = StubServer.captchaText();
        // __VIEWSTATE is a random hex token and __EVENTVALIDATION the hex of its hash code.
        // ASP.NET sends both fields as base64-encoded state.
        return "<html><body><form method=\"post\">"
                + hidden("__VIEWSTATE", session.viewState)
                + hidden("__VIEWSTATEGENERATOR", Integer.toHexString(report.hashCode()).toUpperCase())
                + hidden("__EVENTVALIDATION", Integer.toHexString(session.viewState.hashCode()))
                + "<img id=\"ctl00_ContentPlaceHolder1_Image3\" src=\"data:image/png;base64," + Base64.getEncoder().encodeToString(StubServer.captchaPng(session.captcha)) + "\" />"
                + "<input name=\"ctl00$ContentPlaceHolder1$txtCaptcha\" type=\"text\" />"
                + "<input type=\"submit\" name=\"ctl00$ContentPlaceHolder1$Button1\" value=\"" + BUTTONS.get(report) + "\" />"
                + "</form></body></html>";
    }

    private static String hidden(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" id=\"" + name + "\" value=\"" + value + "\" />";
    }

    /** The form sent back: a captcha that is not the one drawn gets the site's alert; else the record. */
    private static String verify(String report, Map<String, String> form, Session session) throws IOException {
        // Only __VIEWSTATE, the button's text and the captcha are checked; __EVENTVALIDATION and
        // __VIEWSTATEGENERATOR are not. ASP.NET, with its default settings, rejects a postback
        // whose __EVENTVALIDATION does not match.
        if (session == null || session.captcha == null || !session.viewState.equals(form.get("__VIEWSTATE"))
                || !BUTTONS.get(report).equals(form.get("ctl00$ContentPlaceHolder1$Button1"))
                || !session.captcha.equals(form.get("ctl00$ContentPlaceHolder1$txtCaptcha"))) {
            return "<html><body><script>alert('Invalid / चुकीचा  Captcha');</script></body></html>";
        }
        session.captcha = null;
        if (report.equals(session.report)) {
            for (LandRecords.Record record : LandRecords.RECORDS) {
                if (!record.village.equals(session.village)) continue;
                if (report.equals("712") && record.survey.equals(session.number)) {
                    return "<html><body><img id=\"ctl00_ContentPlaceHolder1_Img712\" src=\"data:image/png;base64,"
                            + LandRecords.image("7/12", LandRecords.recordLines(record)) + "\" /></body></html>";
                }
                if (report.equals("8a") && record.khata.equals(session.number)) {
                    return "<html><body><div id=\"ctl00_ContentPlaceHolder1_test\" class=\"report-page\"><table>"
                            + "<tr><th>खाता क्रमांक</th><td>" + record.khata + "</td></tr>"
                            + "<tr><th>भूमापन क्रमांक</th><td>" + record.survey + "</td></tr>"
                            + "<tr><th>खातेदार</th><td>" + String.join("<br/>", record.owners) + "</td></tr>"
                            + "</table></div></body></html>";
                }
            }
            for (String[] card : LandRecords.CARDS) {
                if (report.equals("PC") && card[0].equals(session.village) && card[1].equals(session.number)) {
                    return "<html><body><img id=\"ctl00_ContentPlaceHolder1_ImgPC\" src=\"data:image/png;base64,"
                            + LandRecords.image("Property card", List.of("Village " + card[0], "CTS no. " + card[1] + " " + card[2], card[3]))
                            + "\" /></body></html>";
                }
            }
        }
        return "<html><body><span style=\"color:red;font-size:xx-large\">माहिती उपलब्ध नाही</span></body></html>";
    }

    private static String token(int bytes) {
        return new BigInteger(bytes * 8, RANDOM).toString(16);
    }
}
