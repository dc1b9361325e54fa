/*
 * Stand-in for the Barangay responder server (responder-device.php), run on 127.0.0.1 with the
 * JDK's HttpServer. It keeps real state in memory: "enroll" registers a device with its key; every
 * other action needs "Authorization: Bearer <key>" or gets 401; "sync" records duty and location;
 * "message" stores the responder's message; "office" (the office's side) adds an offered, active
 * dispatch and/or an office message for every device. Each device reply carries
 * ok, device, office, messages, dispatches and server_time.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponderServer {
    private final HttpServer server;
    private final JSONObject office = new JSONObject();
    /** Enrolled devices by key. */
    private final Map<String, JSONObject> devices = new LinkedHashMap<>();
    private long nextId = 1;

    /** Starts the server on the given port (0 picks a free one). */
    public ResponderServer(int port) throws IOException, JSONException {
        office.put("id", 1).put("name", "Barangay Office");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/responder-device.php", this::exchange);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/responder-device.php";
    }

    public void stop() {
        server.stop(0);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject reply;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8));
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            synchronized (this) {
                reply = handle(request, auth == null ? "" : auth.replaceFirst("^Bearer ", ""));
            }
        } catch (JSONException e) {
            reply = new JSONObject();
        }
        if (reply.has("status")) {
            status = (Integer) reply.remove("status");
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject error(int status, String message) throws JSONException {
        return new JSONObject().put("ok", false).put("error", message).put("status", status);
    }

    private JSONObject handle(JSONObject request, String key) throws JSONException {
        String action = request.optString("action");
        String now = Instant.now().toString();
        if (action.equals("office")) {
            return office(request, now);
        }
        JSONObject device;
        if (action.equals("enroll")) {
            String uid = request.optString("device_uid");
            key = request.optString("device_key");
            if (uid.isEmpty() || key.isEmpty()) {
                return error(400, "Enrollment data is missing.");
            }
            device = new JSONObject().put("id", nextId++).put("uid", uid).put("on_duty", false)
                    .put("messages", new JSONArray()).put("dispatches", new JSONArray());
            devices.put(key, device);
        } else {
            device = devices.get(key);
            if (device == null) {
                return error(401, "This device is not enrolled. Scan your Barangay responder QR again.");
            }
            if (action.equals("sync")) {
                device.put("on_duty", request.optBoolean("on_duty"));
                device.put("latitude", request.opt("latitude")).put("longitude", request.opt("longitude"));
                device.put("seen_at", now);
            } else if (action.equals("message")) {
                String body = request.optString("body").trim();
                if (body.isEmpty()) {
                    return error(400, "Message is empty.");
                }
                JSONArray messages = device.getJSONArray("messages");
                String clientKey = request.optString("key");
                for (int i = 0; i < messages.length(); i++) {
                    if (!clientKey.isEmpty() && clientKey.equals(messages.getJSONObject(i).optString("key"))) {
                        return reply(device, now); // a retried message is stored once
                    }
                }
                messages.put(new JSONObject().put("id", nextId++).put("direction", "responder").put("body", body)
                        .put("key", clientKey).put("created_at", now));
            } else {
                return error(400, "Unknown action.");
            }
        }
        return reply(device, now);
    }

    private JSONObject reply(JSONObject device, String now) throws JSONException {
        JSONObject shown = new JSONObject(device.toString());
        JSONArray messages = (JSONArray) shown.remove("messages");
        JSONArray dispatches = (JSONArray) shown.remove("dispatches");
        return new JSONObject().put("ok", true).put("device", shown).put("office", office)
                .put("messages", messages).put("dispatches", dispatches).put("server_time", now);
    }

    /** The office's side: {"message": text} and/or {"dispatch": text}, for every device. */
    private JSONObject office(JSONObject request, String now) throws JSONException {
        JSONArray added = new JSONArray();
        for (JSONObject device : devices.values()) {
            if (request.has("dispatch")) {
                device.getJSONArray("dispatches").put(new JSONObject().put("id", nextId).put("state", "offered")
                        .put("dispatch_state", "active").put("details", request.getString("dispatch"))
                        .put("created_at", now));
                added.put(nextId++);
            }
            if (request.has("message")) {
                device.getJSONArray("messages").put(new JSONObject().put("id", nextId).put("direction", "office")
                        .put("body", request.getString("message")).put("created_at", now));
                added.put(nextId++);
            }
        }
        return new JSONObject().put("ok", true).put("added", added);
    }
}
