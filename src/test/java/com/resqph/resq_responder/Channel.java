/*
 * Drives MainActivity's method-channel handler the way the host would, and turns each reply into
 * one comparable value: the result, an error string or "notImplemented". Because call pumps the
 * main looper until a reply lands, handlers that finish work on background threads and post their
 * result back are still observed. office plays the other end of a sync by posting JSON to the test
 * server.
 */
package com.resqph.resq_responder;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import unnamed.MethodCall;
import unnamed.MethodResult;

/** Hands calls to MainActivity's channel handler as the host does; replies must come on the UI thread. */
final class Channel {
    /**
     * Sentinel standing in for a null success, so a null reply can be told apart from no reply
     * yet; it is turned back into null before returning.
     */
    private static final Object NULL = new Object();

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The reply: the value, "error CODE: message" or "notImplemented". */
    static Object call(MainActivity activity, String method, Object... args) throws InterruptedException {
        Object[] reply = new Object[1];
        activity.channelHandler.onMethodCall(new MethodCall(method, argsMap(args)), new MethodResult() {
            public void success(Object result) {
                done(result == null ? NULL : result);
            }

            public void error(String code, String message, Object details) {
                done("error " + code + ": " + message);
            }

            public void notImplemented() {
                done("notImplemented");
            }

            private void done(Object result) {
                // Fails the test if any reply arrives off the main thread.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                reply[0] = result;
            }
        });
        // Each round idles the main looper and sleeps 5 ms. The loop gives up after 4000 rounds,
        // about 20 seconds of sleep, so background work has time to post its reply.
        for (int i = 0; reply[0] == null && i < 4000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNotNull("no reply", reply[0]);
        return reply[0] == NULL ? null : reply[0];
    }

    /** Arguments as the channel's codec hands them on: a map. */
    static Map<String, Object> argsMap(Object... args) {
        Map<String, Object> map = new HashMap<>();
        // Arguments come as alternating key, value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException at the last key, and a non-String key throws
        // ClassCastException.
        for (int i = 0; i < args.length; i += 2) {
            map.put((String) args[i], args[i + 1]);
        }
        return map;
    }

    static JSONObject snapshot(Object state) throws Exception {
        // The state map carries the snapshot as a JSON string, not as a parsed object.
        return new JSONObject((String) ((Map<?, ?>) state).get("snapshot"));
    }

    /** The office's side: posts to the server's office action. */
    static void office(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // Adds action "office" to the given body, replacing any action key it already had, and
            // sends it as UTF-8.
            out.write(new JSONObject(json).put("action", "office").toString().getBytes("UTF-8"));
        }
        // Opening the input stream completes the request and throws IOException if the server
        // answers with an error status.
        connection.getInputStream().close();
    }
}
