/*
 * Tests the responder's sync against a local ResponderServer, which the app finds through the
 * responder.server system property. setUp resets the static ReliabilityChecker state, grants
 * notifications and starts an activity. Each test then drives actions through the request method
 * and checks the state map, the snapshot JSON, the stored DeviceStore record and posted
 * notifications. Throttling and fix expiry are checked by advancing the main looper's clock
 * instead of waiting in real time.
 */
package com.resqph.resq_responder;

import static com.resqph.resq_responder.Channel.call;
import static com.resqph.resq_responder.Channel.office;
import static com.resqph.resq_responder.Channel.snapshot;
import static com.resqph.resq_responder.Channel.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.KeystoreProvider;
import standin.ResponderServer;
import unnamed.DeviceStore;
import unnamed.ReliabilityChecker;

@RunWith(RobolectricTestRunner.class)
public class ResponderSyncTest {
    private ResponderServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        KeystoreProvider.install();
        // Port 0 lets the server pick a free port; url() gives the base address the app reads from
        // the property.
        server = new ResponderServer(0);
        System.setProperty("responder.server", server.url());
        // These ReliabilityChecker fields are static and would otherwise carry one test's duty,
        // fix and error into the next.
        ReliabilityChecker.isOnDuty = ReliabilityChecker.isSharing = false;
        ReliabilityChecker.lastLocation = null;
        ReliabilityChecker.lastSyncKey = ReliabilityChecker.lastError = "";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        activity = start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sends an action plus a data map. When the reply is not a state map, for example an error
     * string, the test fails with the reply text as the message.
     */
    private Map<?, ?> request(String action, Object... data) throws Exception {
        Object reply = call(activity, "request", "action", action, "data", Channel.argsMap(data));
        assertTrue(String.valueOf(reply), reply instanceof Map);
        return (Map<?, ?>) reply;
    }

    /**
     * Fakes active duty with a fix stamped with the current elapsed-realtime clock, so the app
     * treats the fix as fresh.
     */
    private void onDutyAt(double latitude) {
        ReliabilityChecker.isOnDuty = ReliabilityChecker.isSharing = true;
        Location fix = new Location("gps");
        fix.setLatitude(latitude);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        ReliabilityChecker.lastLocation = fix;
    }

    /**
     * Advances the main looper's clock, which Robolectric's SystemClock follows, and runs whatever
     * becomes due.
     */
    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void draftAndStateAreKeptEncryptedAcrossRestarts() throws Exception {
        Map<?, ?> state = (Map<?, ?>) call(activity, "state");
        // The state map's keys come in this fixed order.
        assertEquals(List.of("enrolled", "snapshot", "running", "sharing", "error", "draft", "messageKey",
                "latitude", "longitude"), List.copyOf(state.keySet()));
        assertEquals(false, state.get("enrolled"));
        assertEquals("{}", state.get("snapshot"));
        // A 2500-character draft, "help " 500 times, comes back cut to 400 repetitions, 2000
        // characters, in a newly started activity's state.
        assertNull(call(activity, "draft", "body", "help ".repeat(500), "key", "key-one"));
        state = (Map<?, ?>) call(start(), "state");
        assertEquals("help ".repeat(400), state.get("draft"));
        assertEquals("key-one", state.get("messageKey"));
        // No stored file holds the message key as plain bytes. ISO-8859-1 maps each byte to one
        // char, so any file content can be searched.
        for (File file : activity.getFilesDir().listFiles()) {
            assertFalse(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").contains("key-one"));
        }
    }

    @Test
    public void enrollOnceThenSyncSendsDutyAndFreshLocation() throws Exception {
        // Before enrollment, a request with no action fails with a request to scan the QR code.
        assertEquals("error RESPONDER: Scan your Barangay responder QR first.", call(activity, "request"));
        server.stop();
        // With the server down the enroll fails, but the token it generated stays in the store.
        // The enroll that later succeeds reuses that token, as the comparison after it shows.
        call(activity, "request", "action", "enroll"); // offline: the new credentials are kept for the retry
        String token = new DeviceStore(activity, 2).load().getString("token");
        server = new ResponderServer(0);
        System.setProperty("responder.server", server.url());
        Map<?, ?> state = request("enroll", "code", "QR-1");
        assertEquals(token, new DeviceStore(activity, 2).load().getString("token"));
        assertEquals(true, state.get("enrolled"));
        assertEquals(1, snapshot(state).getJSONObject("device").getInt("id"));
        // A second enroll on an already enrolled device is refused.
        assertEquals("error RESPONDER: This device is already enrolled.", call(activity, "request", "action", "enroll"));
        onDutyAt(14.6);
        // A request with no action syncs, sending on_duty and the latitude of the fresh fix.
        JSONObject device = snapshot(call(activity, "request")).getJSONObject("device");
        assertTrue(device.getBoolean("on_duty"));
        assertEquals(14.6, device.getDouble("latitude"), 0);
    }

    @Test
    public void syncIsThrottledFor4sAndFixesExpireAfter90s() throws Exception {
        request("enroll");
        onDutyAt(14.6);
        request("sync");
        // The office posts a message. A sync right after the previous one is throttled, so it
        // still shows no messages.
        office(server.url(), "{\"message\": \"Report in\"}");
        assertEquals(0, snapshot(request("sync")).getJSONArray("messages").length());
        // Once 4 seconds have passed, the sync goes through and the office message arrives.
        wait(4);
        assertEquals(1, snapshot(request("sync")).getJSONArray("messages").length());
        // Another 91 seconds make the fix older than 90 seconds. The state then drops the
        // latitude, and the next sync sends it as null.
        wait(91);
        assertNull(((Map<?, ?>) call(activity, "state")).get("latitude"));
        assertTrue(snapshot(request("sync")).getJSONObject("device").isNull("latitude"));
    }

    @Test
    public void messageIsPostedAndClearsTheDraft() throws Exception {
        request("enroll");
        // The draft is saved under key m1. Sending the message then clears both the draft and the
        // key in the state.
        call(activity, "draft", "body", "On my way", "key", "m1");
        JSONArray messages = snapshot(request("message", "body", "On my way", "key", "m1")).getJSONArray("messages");
        assertEquals("On my way", messages.getJSONObject(0).getString("body"));
        Map<?, ?> state = (Map<?, ?>) call(activity, "state");
        assertEquals("", state.get("draft"));
        assertEquals("", state.get("messageKey"));
        // An empty message fails, and its error text is also kept in the state's error field.
        assertEquals("error RESPONDER: Message is empty.", call(activity, "request", "action", "message"));
        assertEquals("Message is empty.", ((Map<?, ?>) call(activity, "state")).get("error"));
    }

    @Test
    public void badRepliesKeepTheStoreAnd401WipesIt() throws Exception {
        request("enroll");
        // A server that answers 200 with {"ok":true} and nothing else; the length 11 matches the
        // body, so the reply arrives intact but lacks the expected records.
        HttpServer incomplete = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        incomplete.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 11);
            exchange.getResponseBody().write("{\"ok\":true}".getBytes());
            exchange.close();
        });
        incomplete.start();
        // Point the app at the incomplete server.
        System.setProperty("responder.server", "http://127.0.0.1:" + incomplete.getAddress().getPort() + "/");
        assertEquals("error RESPONDER: Incomplete server response. Saved records were kept; retry when connected.",
                call(activity, "request", "action", "message"));
        incomplete.stop(0);
        // The incomplete reply leaves enrollment and the stored snapshot untouched, and the state
        // reports the offline message.
        Map<?, ?> state = (Map<?, ?>) call(activity, "state");
        assertEquals(true, state.get("enrolled"));
        assertEquals(1, snapshot(state).getJSONObject("device").getInt("id"));
        assertEquals("Offline or server unavailable. Cached records may be out of date.", state.get("error"));

        server.stop();
        // A fresh server has no record of this device, so the sync is rejected. That rejection
        // wipes enrollment, stops duty and the service, and clears the last fix, as the checks
        // below show.
        server = new ResponderServer(0); // a server that does not know this device
        System.setProperty("responder.server", server.url());
        onDutyAt(14.6);
        assertEquals("error RESPONDER: This device is not enrolled. Scan your Barangay responder QR again.",
                call(activity, "request"));
        state = (Map<?, ?>) call(activity, "state");
        assertEquals(false, state.get("enrolled"));
        assertEquals(false, state.get("running"));
        assertNull(ReliabilityChecker.lastLocation);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
    }

    @Test
    public void newRecordsAlertOnceAndNotifiedIsCapped() throws Exception {
        request("enroll");
        // One office post carrying both a dispatch and a message, followed by a reply from the
        // device, yields exactly two alerts on the responder-alerts channel, one per record kind.
        office(server.url(), "{\"dispatch\": \"Flood at the chapel\", \"message\": \"Report in\"}");
        request("message", "body", "Copy");
        ShadowNotificationManager notifications =
                shadowOf(activity.getSystemService(NotificationManager.class));
        Set<String> texts = new HashSet<>();
        for (Notification posted : notifications.getAllNotifications()) {
            assertEquals("responder-alerts", posted.getChannelId());
            texts.add(posted.extras.getString(Notification.EXTRA_TEXT));
        }
        assertEquals(Set.of("New response request from your Barangay", "New message from your Barangay"), texts);
        assertEquals(2, notifications.size());
        // After the alerts are cancelled, another sync posts nothing, because records already
        // alerted are remembered.
        activity.getSystemService(NotificationManager.class).cancelAll();
        request("sync");
        assertEquals(0, notifications.size());

        DeviceStore store = new DeviceStore(activity, 2);
        JSONObject stored = store.load();
        JSONArray notified = new JSONArray();
        // Fills the stored notified list with 500 made-up entries to reach the cap.
        for (int i = 0; i < 500; i++) {
            notified.put("m:x" + i);
        }
        store.save(stored.put("notified", notified));
        // With notifications denied, no alert is shown, but the new ids are still recorded.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.POST_NOTIFICATIONS");
        office(server.url(), "{\"message\": \"Status?\"}");
        wait(4);
        request("sync");
        assertEquals(0, notifications.size());
        // The list stays at 500 by dropping its oldest entries. Three ids were appended, so m:x0
        // to m:x2 are gone, m:x3 leads the list and m:5 ends it.
        notified = store.load().getJSONArray("notified");
        assertEquals(500, notified.length());
        assertEquals("m:x3", notified.getString(0));
        assertEquals("m:5", notified.getString(499));
    }
}
