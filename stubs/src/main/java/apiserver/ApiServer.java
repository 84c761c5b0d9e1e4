package apiserver;

import static app.core.StringDecryptor.decodeString;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's web API (the real server cannot be had). It keeps the places in
 * places.csv (kind,name,lat,lng) and answers the shop and food marker loaders and the ShopeFood
 * button with the places nearest the request's location, and the settings request with a token
 * made from its user, in the shapes the app parses. Field names are the app's hidden-string ids.
 */
public final class ApiServer {
    static final int MAX_PLACES = 5;

    private final HttpServer server;
    private final List<String[]> places = new ArrayList<>();

    private ApiServer(HttpServer server) throws IOException {
        this.server = server;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                ApiServer.class.getResourceAsStream("places.csv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                places.add(line.split(","));
            }
        }
    }

    public static ApiServer start() throws IOException {
        ApiServer api = new ApiServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        api.server.createContext("/", api::handle);
        api.server.start();
        return api;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        JSONObject answer;
        try {
            answer = answer(exchange.getRequestURI().getPath().substring(1), params);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The answer for an endpoint, or null for an unknown one. */
    private JSONObject answer(String endpoint, Map<String, String> params) throws JSONException {
        JSONObject answer = new JSONObject();
        if (endpoint.equals("settings")) {
            String user = params.get("user");
            if (user != null && !user.isEmpty()) {
                put(answer, user, -7160180840946088840L, -7160181034219617160L);
                put(answer, UUID.nameUUIDFromBytes(user.getBytes(StandardCharsets.UTF_8)).toString(),
                        -7160181042809551752L, -7160180961205173128L);
            }
            return answer;
        }
        boolean shop = endpoint.equals(decodeString(-7160167719820999560L));
        boolean food = endpoint.equals(decodeString(-7160167393403485064L));
        if (!shop && !food && !endpoint.equals("shopefood")) {
            return null;
        }
        JSONArray list = new JSONArray();
        for (String[] place : nearest(shop ? "shop" : "food", params.get(decodeString(-7160169098505501576L)))) {
            JSONObject item = new JSONObject();
            if (shop) {
                put(item, place[1], -7160176588928465800L, -7160177310482971528L, -7160177336252775304L);
                put(item, place[2] + decodeString(-7160177465101794184L) + place[3], -7160177254648396680L, -7160177289008135048L);
            } else if (food) {
                put(item, place[1], -7160176692007680904L, -7160176726367419272L, -7160176889576176520L);
                put(item, place[2] + decodeString(-7160176880986241928L) + place[3], -7160176945410751368L, -7160176842331536264L);
            } else {
                put(item, place[1], -7160171181564640136L, -7160171241694182280L);
                put(item, place[2], -7160171228809280392L, -7160171392018037640L, -7160171430672743304L);
                put(item, place[3], -7160171331888495496L, -7160171357658299272L, -7160170983996144520L);
            }
            list.put(item);
        }
        if (shop) {
            put(answer, list, -7160176541683825544L, -7160176597518400392L);
        } else if (food) {
            put(answer, list, -7160176782201994120L, -7160176700597615496L);
        } else {
            put(answer, list, -7160171280348887944L, -7160171301823724424L);
        }
        return answer;
    }

    /**
     * The places of a kind nearest "lat" + separator + "lng". A location that does not parse into
     * a valid latitude and longitude counts as 0, 0.
     */
    private List<String[]> nearest(String kind, String location) {
        double lat = 0, lng = 0;
        String[] parts = location == null ? new String[0] : location.split(decodeString(-7160168574519491464L), 2);
        try {
            double la = Double.parseDouble(parts[0]), ln = Double.parseDouble(parts[1]);
            if (Math.abs(la) <= 90 && Math.abs(ln) <= 180) {
                lat = la;
                lng = ln;
            }
        } catch (RuntimeException e) {
            // no usable location: 0, 0
        }
        final double cos = Math.cos(Math.toRadians(lat)), fromLat = lat, fromLng = lng;
        List<String[]> found = new ArrayList<>();
        for (String[] place : places) {
            if (place[0].equals(kind)) {
                found.add(place);
            }
        }
        found.sort(Comparator.comparingDouble(p -> Math.hypot(Double.parseDouble(p[2]) - fromLat,
                (Double.parseDouble(p[3]) - fromLng) * cos)));
        return found.subList(0, Math.min(MAX_PLACES, found.size()));
    }

    /** Puts value at the path of hidden-string ids, making the objects on the way. */
    private static void put(JSONObject object, Object value, long... path) throws JSONException {
        for (int i = 0; i < path.length - 1; i++) {
            JSONObject next = object.optJSONObject(decodeString(path[i]));
            if (next == null) {
                object.put(decodeString(path[i]), next = new JSONObject());
            }
            object = next;
        }
        object.put(decodeString(path[path.length - 1]), value);
    }
}
