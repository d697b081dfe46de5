// Stand-in for inputtools.google.com/request: turns the Latin text sent into Devanagari
// suggestions through ICU4J's transliterator, in the reply form
// ["SUCCESS",[["<text>",["<suggestion>",...],[],{}]]].
package stubs;

import com.ibm.icu.text.Transliterator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

class InputToolsSite implements HttpHandler {
    private static final String VIRAMA = "\u094D";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = LandRecords.params(exchange.getRequestURI().getRawQuery());
        if (!exchange.getRequestURI().getPath().equals("/request") || !q.containsKey("text")) {
            StubServer.reply(exchange, 404, "text/plain", "not found".getBytes());
            return;
        }
        String text = q.get("text");
        JSONArray suggestions = new JSONArray();
        for (String suggestion : suggestions(text, Integer.parseInt(q.getOrDefault("num", "5")))) {
            suggestions.put(suggestion);
        }
        JSONArray entry = new JSONArray().put(text).put(suggestions).put(new JSONArray()).put(new JSONObject());
        LandRecords.reply(exchange, "application/json", new JSONArray().put("SUCCESS").put(new JSONArray().put(entry)).toString());
    }

    /**
     * The text as Marathi is written (e and o long, no virama after a final consonant), then with
     * one short vowel lengthened at a time, at most num of them.
     */
    static Set<String> suggestions(String text, int num) {
        Transliterator devanagari = Transliterator.getInstance("Latin-Devanagari");
        String latin = text.toLowerCase().replace('e', 'ē').replace('o', 'ō');
        Set<String> found = new LinkedHashSet<>();
        found.add(marathi(devanagari.transliterate(latin)));
        for (int i = 0; i < latin.length() && found.size() < num; i++) {
            int vowel = "aiu".indexOf(latin.charAt(i));
            if (vowel >= 0 && (i + 1 == latin.length() || "aiu".indexOf(latin.charAt(i + 1)) < 0)) {
                String longer = latin.substring(0, i) + "āīū".charAt(vowel) + latin.substring(i + 1);
                found.add(marathi(devanagari.transliterate(longer)));
            }
        }
        return found;
    }

    private static String marathi(String devanagari) {
        return devanagari.endsWith(VIRAMA) ? devanagari.substring(0, devanagari.length() - 1) : devanagari;
    }
}
