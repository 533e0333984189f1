// Stand-in for the event-tracking library's server (upload, key exchange / rate config and cloud
// config addresses), which can't be had here. A small HTTP server on 127.0.0.1 that keeps every
// request as sent and answers from it. The client's parameter names are its own hidden strings,
// so requests are told apart by shape: an upload is accepted when its body is not empty; a
// config request with one field besides the signature is the key exchange and gets a state id
// made from the sent key; another config request gets the rate table set on the server; a
// cloud-config request gets, for each name in the JSON array it sends, the config stored on the
// server under that name. Point the library at it with
// AppInfo.getInstance().setServer(server.baseUrl()).
package com.xiaomi.onetrack.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class TrackServer {
    /** One request as the server received it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String path, Map<String, String> params, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<Integer, Integer> rates = new LinkedHashMap<>();
    private final Map<String, JSONObject> cloudConfigs = new HashMap<>();
    private volatile boolean available = true;

    public TrackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** While unavailable every request is answered with HTTP 503. */
    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void putRate(int id, int millis) {
        rates.put(id, millis);
    }

    public void putCloudConfig(String name, JSONObject config) {
        cloudConfigs.put(name, config);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        requests.add(new Request(exchange.getRequestMethod(), path, params,
                new HashMap<>(exchange.getRequestHeaders()), body));
        if (!available) {
            send(exchange, 503, "{}");
            return;
        }
        try {
            JSONObject reply = new JSONObject();
            // parameter names are the client's own (hidden) ones, so requests are told apart by shape
            Map<String, String> fields = new LinkedHashMap<>(params);
            fields.remove(signatureName(params));
            if (path.endsWith("/upload")) {
                reply.put("code", body.length > 0 ? 0 : -1);
            } else if (path.endsWith("/config") && fields.size() == 1) {
                // key exchange: one field, the client's encrypted upload key
                String key = fields.values().iterator().next();
                JSONObject result = new JSONObject();
                result.put("state", UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString());
                reply.put("code", 0).put("result", result);
            } else if (path.endsWith("/config")) {
                JSONArray list = new JSONArray();
                for (Map.Entry<Integer, Integer> e : rates.entrySet()) {
                    list.put(new JSONObject().put("id", e.getKey()).put("rate", e.getValue()));
                }
                reply.put("code", 0).put("data", new JSONObject().put("rates", list));
            } else if (path.endsWith("/cloud")) {
                JSONArray configs = new JSONArray();
                for (String value : fields.values()) {
                    if (!value.startsWith("[")) {
                        continue;
                    }
                    // the asked config names are the string values of the array's objects
                    JSONArray asked = new JSONArray(value);
                    for (int i = 0; i < asked.length(); i++) {
                        JSONObject item = asked.optJSONObject(i);
                        for (java.util.Iterator<String> it = item == null ? null : item.keys(); it != null && it.hasNext(); ) {
                            String name = item.optString(it.next());
                            if (cloudConfigs.containsKey(name)) {
                                configs.put(cloudConfigs.get(name));
                            }
                        }
                    }
                }
                reply.put("code", 0).put("data", new JSONObject().put("configs", configs));
            } else {
                send(exchange, 404, "{}");
                return;
            }
            send(exchange, 200, reply.toString());
        } catch (Exception e) {
            send(exchange, 400, "{}");
        }
    }

    /** The signature is the last parameter the client appends to a signed request. */
    private static String signatureName(Map<String, String> params) {
        String last = null;
        for (String key : params.keySet()) {
            last = key;
        }
        return params.size() > 1 ? last : null;
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
