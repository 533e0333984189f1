// Stand-in for the game's own server (not in this tree): game accounts, reported user data, CD-keys, the
// cash-out wallet, invite / PVP / red-packet-group records, questionnaires and surveys, ranks, points, app releases.
// In-process; it keeps what it is sent and answers from that. Every answer is JSON with "status"
// (0 done, 1 unknown, 2 refused) and what the request changed.
package app.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GameServerStandIn {
    private static GameServerStandIn instance = new GameServerStandIn();

    private final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    private final Map<String, String> cdKeys = new HashMap<>();
    private final Map<String, Boolean> usedCdKeys = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private final Map<String, JSONArray> lists = new HashMap<>();
    private final Map<String, Map<String, Integer>> boards = new HashMap<>();
    private String userData = "";

    public static synchronized GameServerStandIn getInstance() {
        return instance;
    }

    /** A fresh server (a test's own call). */
    public static synchronized void reset() {
        instance = new GameServerStandIn();
    }

    private static JSONObject answer(int status, Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                json.put(String.valueOf(pairs[i]), pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    private static void merge(JSONObject into, JSONObject from) throws JSONException {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = from.get(key);
            if (!"".equals(value)) {
                into.put(key, value);
            }
        }
    }

    private JSONObject find(String userId, String sessionId) {
        if (userId != null && accounts.containsKey(userId)) {
            return accounts.get(userId);
        }
        for (JSONObject account : accounts.values()) {
            if (sessionId != null && !sessionId.isEmpty() && sessionId.equals(account.optString("sessionId"))) {
                return account;
            }
        }
        return null;
    }

    /** Registers or logs in: the account is the one named by userId / sessionId, or a new one. */
    public synchronized JSONObject login(JSONObject request) throws JSONException {
        JSONObject account = find(request.optString("userId"), request.optString("sessionId"));
        if (account == null) {
            account = new JSONObject();
            String id = request.optString("userId");
            account.put("userId", id.isEmpty() ? "u" + (accounts.size() + 1) : id);
            accounts.put(account.getString("userId"), account);
        }
        merge(account, request);
        return answer(0, "account", account);
    }

    public synchronized JSONObject query(String userId, String sessionId) {
        JSONObject account = find(userId, sessionId);
        return account == null ? answer(1, "msg", "no account") : answer(0, "account", account);
    }

    /** Report and bind change an existing account only. */
    public synchronized JSONObject update(String sessionId, JSONObject fields) throws JSONException {
        JSONObject account = find(fields.optString("userId"), sessionId);
        if (account == null) {
            return answer(1, "msg", "no account");
        }
        merge(account, fields);
        return answer(0, "account", account);
    }

    public synchronized JSONObject reportUserData(String data) {
        userData = data == null ? "" : data;
        return answer(0, "data", userData);
    }

    public synchronized JSONObject userData() {
        return answer(userData.isEmpty() ? 1 : 0, "data", userData);
    }

    /** Issues a CD-key (the operator's side: a test's own call). */
    public synchronized void issueCdKey(String key, String reward) {
        cdKeys.put(key, reward);
    }

    public synchronized JSONObject useCdKey(String key) {
        if (!cdKeys.containsKey(key)) {
            return answer(1, "key", key, "msg", "unknown key");
        }
        if (Boolean.TRUE.equals(usedCdKeys.get(key))) {
            return answer(2, "key", key, "msg", "already used");
        }
        usedCdKeys.put(key, true);
        return answer(0, "key", key, "reward", cdKeys.get(key));
    }

    public synchronized JSONObject cdKeyInfo(String key) {
        if (!cdKeys.containsKey(key)) {
            return answer(1, "key", key);
        }
        return answer(0, "key", key, "reward", cdKeys.get(key), "used", Boolean.TRUE.equals(usedCdKeys.get(key)));
    }

    /** Adds to a named counter (coins, tickets, ad or pass reports...) and answers the total. */
    public synchronized JSONObject add(String counter, int amount) {
        int total = count(counter) + amount;
        counters.put(counter, total);
        return answer(0, "name", counter, "total", total);
    }

    public synchronized int count(String counter) {
        Integer total = counters.get(counter);
        return total == null ? 0 : total;
    }

    /** Takes from a counter when it holds enough (a withdrawal), and books it in the counter's list. */
    public synchronized JSONObject take(String counter, int amount, JSONObject record) throws JSONException {
        int total = count(counter);
        if (amount < 0 || amount > total) {
            return answer(2, "name", counter, "total", total, "msg", "not enough");
        }
        counters.put(counter, total - amount);
        record.put("amount", amount);
        append(counter, record);
        return answer(0, "name", counter, "total", total - amount, "record", record);
    }

    public synchronized JSONObject append(String list, JSONObject item) {
        JSONArray items = lists.get(list);
        if (items == null) {
            items = new JSONArray();
            lists.put(list, items);
        }
        items.put(item);
        return answer(0, "name", list, "size", items.length());
    }

    /**
     * The update check: the last release appended to the list "versions" (version, message, url, force) against
     * the version sent; status 0 when that is not older, else 1 (forced by the game or the release) or 2 (optional).
     */
    public synchronized JSONObject checkUpdate(String version, boolean force) {
        JSONArray releases = lists.get("versions");
        JSONObject latest = releases == null ? null : releases.optJSONObject(releases.length() - 1);
        String[] mine = String.valueOf(version).split("\\.");
        String[] last = latest == null ? new String[0] : latest.optString("version").split("\\.");
        int order = 0;
        for (int i = 0; order == 0 && i < Math.max(mine.length, last.length); i++) {
            order = Integer.compare(i < last.length ? parseInt(last[i]) : 0, i < mine.length ? parseInt(mine[i]) : 0);
        }
        if (order <= 0) {
            return answer(0, "version", String.valueOf(version));
        }
        return answer(force || latest.optBoolean("force") ? 1 : 2, "version", latest.optString("version"), "message", latest.optString("message"),
                "url", latest.optString("url"));
    }

    private static int parseInt(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One page (from 1) of a list; pageSize 0 answers the whole list. */
    public synchronized JSONObject page(String list, int page, int pageSize) throws JSONException {
        JSONArray items = lists.get(list);
        JSONArray out = new JSONArray();
        int size = items == null ? 0 : items.length();
        int from = pageSize <= 0 ? 0 : Math.max(0, page - 1) * pageSize;
        int to = pageSize <= 0 ? size : Math.min(size, from + pageSize);
        for (int i = from; i < to; i++) {
            out.put(items.get(i));
        }
        return answer(0, "name", list, "items", out, "size", size);
    }

    public synchronized JSONObject score(String board, String user, int score) {
        Map<String, Integer> scores = boards.get(board);
        if (scores == null) {
            scores = new HashMap<>();
            boards.put(board, scores);
        }
        Integer best = scores.get(user);
        if (best == null || score > best) {
            scores.put(user, score);
        }
        return rank(board);
    }

    /** The board, best score first. */
    public synchronized JSONObject rank(String board) {
        Map<String, Integer> scores = boards.get(board);
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(scores == null ? Collections.<String, Integer>emptyMap().entrySet() : scores.entrySet());
        Collections.sort(entries, (a, b) -> b.getValue() - a.getValue());
        JSONArray out = new JSONArray();
        for (Map.Entry<String, Integer> entry : entries) {
            JSONObject item = answer(0, "user", entry.getKey(), "score", entry.getValue());
            item.remove("status");
            out.put(item);
        }
        return answer(scores == null ? 1 : 0, "name", board, "items", out);
    }
}
