// Stand-in for bhumiabhilekh.maharashtra.gov.in/Services: the property-card offices, villages and
// documents, survey and khata numbers, owner names, and the 7/12, 8A and property-card records as
// PNG images, all looked up in LandRecords by the codes and text sent.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class AbhilekhServicesSite implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = LandRecords.params(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        try {
            JSONObject reply = reply(path, q);
            if (reply == null) {
                StubServer.reply(exchange, 404, "text/plain", "not found".getBytes());
            } else {
                LandRecords.reply(exchange, "application/json", reply.toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject reply(String path, Map<String, String> q) throws JSONException, IOException {
        String district = q.get("dist_code"), tahsil = q.get("tal_code"), village = q.get("vil_code");
        JSONArray data = new JSONArray();
        switch (path) {
            case "/Services/GetOfficesPC":
                for (String[] office : LandRecords.OFFICES) {
                    if (office[0].equals(district)) data.put(new JSONObject().put("code", office[1]).put("name", office[2]));
                }
                return new JSONObject().put("data", data);
            case "/Services/GetVillagesPC":
                for (String[] row : LandRecords.OFFICE_VILLAGES) {
                    if (row[0].equals(tahsil)) data.put(new JSONObject().put("code", row[1]).put("name", row[2]));
                }
                return new JSONObject().put("data", data);
            case "/Services/GetDocumentNoPC":
                for (String[] card : LandRecords.CARDS) {
                    if (card[0].equals(village)) data.put(new JSONObject().put("ctsNo", card[1]).put("subctsNo", card[2]));
                }
                return new JSONObject().put("succeeded", data.length() > 0).put("data", data);
            case "/Services/GetSurveyNo": {
                // The survey numbers as table rows, one cell for each part of the number.
                StringBuilder rows = new StringBuilder();
                for (LandRecords.Record record : LandRecords.records(district, tahsil, village)) {
                    if (record.survey.startsWith(q.getOrDefault("pin", ""))) {
                        rows.append("<tr><td>").append(String.join("</td><td>", record.survey.split("/"))).append("</td></tr>");
                    }
                }
                return new JSONObject().put("data", rows.toString());
            }
            case "/Services/GetKhataNo": {
                Set<String> khatas = new LinkedHashSet<>();
                for (LandRecords.Record record : LandRecords.records(district, tahsil, village)) {
                    if (record.khata.startsWith(q.getOrDefault("name", ""))) khatas.add(record.khata);
                }
                for (String khata : khatas) data.put(new JSONObject().put("khataNo", khata));
                return new JSONObject().put("success", data.length() > 0).put("data", data);
            }
            case "/Services/GetNames":
                for (LandRecords.Record record : LandRecords.records(district, tahsil, village)) {
                    for (String owner : record.owners) {
                        if (LandRecords.nameMatches(owner, q.getOrDefault("for_name", ""), q.getOrDefault("name", ""))) {
                            JSONObject row = new JSONObject().put("owner", owner).put("khata_no", record.khata);
                            data.put("712".equals(q.get("for_page")) ? row.put("survey", record.survey) : row);
                        }
                    }
                }
                return new JSONObject().put("success", data.length() > 0).put("data", data);
            case "/Services/ViewLR712_byte":
                for (LandRecords.Record record : LandRecords.records(district, tahsil, village)) {
                    if (record.survey.equals(q.get("survey_no"))) {
                        return new JSONObject().put("data", LandRecords.image("7/12", LandRecords.recordLines(record)));
                    }
                }
                return null;
            case "/Services/DisplayROR8A":
                for (LandRecords.Record record : LandRecords.records(district, tahsil, q.get("ccode"))) {
                    if (record.khata.equals(q.get("khataNo"))) {
                        return new JSONObject().put("data", LandRecords.image("8A", LandRecords.recordLines(record)));
                    }
                }
                return null;
            case "/Services/GetPropertyCardForView":
                for (String[] card : LandRecords.CARDS) {
                    if (card[0].equals(village) && card[1].equals(q.get("doc_no"))) {
                        List<String> lines = List.of("Village " + card[0], "CTS no. " + card[1] + " " + card[2], card[3]);
                        return new JSONObject().put("data", new JSONObject().put("fileData", LandRecords.image("Property card", lines)));
                    }
                }
                return null;
            default:
                return null;
        }
    }
}
