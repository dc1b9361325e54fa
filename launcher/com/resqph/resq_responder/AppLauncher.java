/*
 * The start: runs MainActivity under Robolectric, its host here (Robolectric can't run from main()).
 *   mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dcalls=example.calls
 * It does the host's part only: starts the responder server stand-in and points responder.server at
 * it, installs the Keystore stand-in, launches MainActivity, then reads the calls file line by line:
 *   method {json args}   a method-channel call handed to MainActivity's handler; the reply is printed
 *   @fix LAT LNG         a location fix from the GPS
 *   @office {json}       the office's side: posted to the server's office action (message, dispatch)
 *   @wait SECONDS        time passing on the device
 * Services the app starts or stops are run as Android would; new notifications are printed.
 */
package com.resqph.resq_responder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.KeystoreProvider;
import standin.ResponderServer;
import unnamed.MethodCall;
import unnamed.MethodResult;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    private final Set<Notification> shown = new HashSet<>();

    @Test
    public void run() throws Exception {
        ResponderServer server = new ResponderServer(Integer.getInteger("port", 0));
        System.setProperty("responder.server", server.url());
        KeystoreProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        // The user allows the prompts that "permissions" raises, as duty with sharing needs them.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServiceController<ResponderDutyService> duty = null;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example.calls")))) {
            String[] parts = line.trim().split("\\s+", 2);
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            if (parts[0].equals("@fix")) {
                String[] at = parts[1].split("\\s+");
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(at[0]));
                fix.setLongitude(Double.parseDouble(at[1]));
                fix.setAccuracy(5f);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
            } else if (parts[0].equals("@office")) {
                System.out.println("  " + post(server.url(), new JSONObject(parts[1]).put("action", "office")));
            } else if (parts[0].equals("@wait")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(parts[1])));
            } else {
                System.out.println("  " + call(activity, parts[0], parts.length > 1 ? plain(new JSONObject(parts[1])) : null));
            }
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                System.out.println("  [opens] " + i.getData());
            }
            if (shadowOf(app).getNextStoppedService() != null && duty != null) {
                duty.destroy();
                duty = null;
                System.out.println("  [duty service stopped]");
            }
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                duty = duty == null ? Robolectric.buildService(ResponderDutyService.class, i).create() : duty.withIntent(i);
                duty.startCommand(0, 1);
                print("  [duty service, foreground] ", shadowOf(duty.get()).getLastForegroundNotification());
            }
            for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
                print("  [notification] ", n);
            }
        }
        server.stop();
    }

    private void print(String prefix, Notification n) {
        if (n != null && shown.add(n)) {
            System.out.println(prefix + n.extras.get(Notification.EXTRA_TITLE) + ": " + n.extras.get(Notification.EXTRA_TEXT));
        }
    }

    /** Hands one call to the handler MainActivity made and waits for its reply (background ones post it). */
    private static String call(MainActivity activity, String method, Object args) throws Exception {
        CompletableFuture<String> reply = new CompletableFuture<>();
        activity.channelHandler.onMethodCall(new MethodCall(method, args), new MethodResult() {
            public void success(Object result) {
                reply.complete("= " + result);
            }

            public void error(String code, String message, Object details) {
                reply.complete("error " + code + ": " + message);
            }

            public void notImplemented() {
                reply.complete("not implemented");
            }
        });
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!reply.isDone() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return reply.getNow("no reply within 30 s");
    }

    /** JSON as the channel's codec hands it to Java: maps and lists. */
    private static Object plain(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(plain(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    private static String post(String url, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
