/*
 * Keeps the responder's duty flags, last location and last error in static fields, and syncs them
 * with a remote endpoint. It also posts notifications for new dispatch requests and office
 * messages. syncDevice loads the stored JSON, checks enrollment, builds the request and calls
 * postToServer, which checks the body with validateResponse. It then runs notifyNewRecords, saves
 * the store and returns the map built by buildSnapshot. Both instance methods are synchronized on
 * the one instance, so a sync and a snapshot never run at the same time. A 401 on an authenticated
 * action wipes the stored data and stops the duty service.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.SystemClock;

import com.resqph.resq_responder.MainActivity;
import com.resqph.resq_responder.R;
import com.resqph.resq_responder.ResponderDutyService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReliabilityChecker {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final ReliabilityChecker instance = new ReliabilityChecker();
    /**
     * Elapsed-realtime milliseconds of the last successful sync. Together with lastSyncKey it
     * throttles repeated sync calls.
     */
    public static long lastSyncTime;
    /**
     * Latest location fix. It is reported or sent only while sharing is on and the fix is younger
     * than 90 seconds.
     */
    public static volatile Location lastLocation;
    public static volatile boolean isOnDuty;
    public static volatile boolean isSharing;
    /**
     * Duty and sharing flags as "onDuty:sharing" text, for example "true:false", as they were
     * read for the last successful sync.
     */
    public static String lastSyncKey = "";
    /**
     * Reset to empty after a successful sync. After a failure it holds the failure message, which
     * buildSnapshot reports under "error".
     */
    public static volatile String lastError = "";

    /**
     * Builds the nine-entry map returned to callers from the stored JSON and the static duty
     * fields. Latitude and longitude are filled only if sharing is on and the fix is under 90
     * seconds old by elapsed realtime, and are null otherwise. A missing stored snapshot is
     * reported as the text "{}".
     */
    public final synchronized Map buildSnapshot(Context context) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        context.getClass();
        JSONObject stored = (new DeviceStore(context, 2)).load();
        Location current = lastLocation;
        Location location;
        // 90000000000 nanoseconds is 90 seconds, so a fix taken 100 s ago is dropped even while
        // sharing.
        if (isSharing && current != null
                && SystemClock.elapsedRealtimeNanos() - current.getElapsedRealtimeNanos() < 90000000000L) {
            location = current;
        } else {
            location = null;
        }

        Pair[] pairs = new Pair[9];
        pairs[0] = new Pair("enrolled", Boolean.valueOf(stored.optBoolean("enrolled")));
        JSONObject snapshot = stored.optJSONObject("snapshot");
        String snapshotText;
        if (snapshot != null) {
            snapshotText = snapshot.toString();
        } else {
            snapshotText = null;
        }

        String snapshotValue = snapshotText;
        if (snapshotText == null) {
            snapshotValue = "{}";
        }

        pairs[1] = new Pair("snapshot", snapshotValue);
        pairs[2] = new Pair("running", Boolean.valueOf(isOnDuty));
        pairs[3] = new Pair("sharing", Boolean.valueOf(isSharing));
        pairs[4] = new Pair("error", lastError);
        // optString returns empty text for an absent key, so draft and messageKey are never null
        // in the map.
        pairs[5] = new Pair("draft", stored.optString("draft"));
        pairs[6] = new Pair("messageKey", stored.optString("messageKey"));
        Double latitude;
        if (location != null) {
            latitude = Double.valueOf(location.getLatitude());
        } else {
            latitude = null;
        }

        pairs[7] = new Pair("latitude", latitude);
        Double longitude;
        if (location != null) {
            longitude = Double.valueOf(location.getLongitude());
        } else {
            longitude = null;
        }

        pairs[8] = new Pair("longitude", longitude);
        return MapsKt.mapOf(pairs);
    }

    /**
     * Runs one request for the given action against the server and returns a fresh snapshot.
     * "enroll" is refused once the device is enrolled, and every other action requires a prior
     * enrollment. "sync" adds the duty state and, when the fix is fresh, the location. On success
     * the response becomes the stored snapshot. On failure lastError is set and the exception is
     * rethrown.
     */
    public final synchronized Map syncDevice(Context context, String action, JSONObject request) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, JSONException, HttpStatusException {
        context.getClass();
        DeviceStore store = new DeviceStore(context, 2);
        JSONObject stored = store.load();
        // The caller's request object is changed in place and gains action and any other fields
        // added below.
        request.put("action", action);
        if (action.equals("enroll")) {
            if (stored.optBoolean("enrolled")) {
                throw new IllegalStateException("This device is already enrolled.");
            }

            // The token and uid are created and saved before the network call, so a failed enroll
            // that is retried reuses the same credentials instead of making new ones.
            if (!stored.has("token")) {
                SecureRandom random = new SecureRandom();
                byte[] tokenBytes = new byte[32];
                random.nextBytes(tokenBytes);
                stored.put("token", Crypto.join(tokenBytes, "", new PadSpec(8), 30));
                stored.put("uid", UUID.randomUUID().toString());
                store.save(stored);
            }

            request.put("device_uid", stored.getString("uid"));
            request.put("device_key", stored.getString("token"));
        } else if (!stored.optBoolean("enrolled")) {
            throw new IllegalStateException("Scan your Barangay responder QR first.");
        }

        // The flags as sent, which a successful sync records as the last key.
        String syncKey = isOnDuty + ":" + isSharing;
        if (action.equals("sync")) {
            // Skips a repeated sync with the same duty state within four seconds.
            // For example, two sync calls 2 s apart with unchanged flags return the cached
            // snapshot without a request. A change in either flag, or a gap of 4 s or more, sends
            // a new request.
            if (syncKey.equals(lastSyncKey) && SystemClock.elapsedRealtime() - lastSyncTime < 4000L) {
                return this.buildSnapshot(context);
            }

            request.put("on_duty", isOnDuty);
            Location location = lastLocation;
            // Location is sent only when the device is on duty, sharing is on and the fix is under
            // 90 s old. buildSnapshot does not require the on-duty flag.
            if (isOnDuty && isSharing && location != null
                    && SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos() < 90000000000L) {
                request.put("latitude", location.getLatitude());
                request.put("longitude", location.getLongitude());
                request.put("accuracy", (double) location.getAccuracy());
            }
        }

        try {
            // Enroll posts without a bearer token, and every other action authenticates with the
            // stored token.
            JSONObject response = postToServer(request, action.equals("enroll") ? null : stored.getString("token"));
            // Any successful action, enroll included, marks the device enrolled and replaces the
            // cached snapshot with the full response.
            stored.put("enrolled", true);
            stored.put("snapshot", response);
            if (action.equals("sync")) {
                lastSyncTime = SystemClock.elapsedRealtime();
                lastSyncKey = syncKey;
            }

            // A delivered message clears the saved draft and its key.
            if (action.equals("message")) {
                stored.remove("draft");
                stored.remove("messageKey");
            }

            // Notifications run before save, so the updated notified list is stored along with the
            // new snapshot. If notifyNewRecords throws, nothing is saved and the generic offline
            // error is recorded.
            notifyNewRecords(context, stored, response);
            store.save(stored);
            lastError = "";
            return this.buildSnapshot(context);
        } catch (HttpStatusException e) {
            String error = e.getMessage();
            if (error == null) {
                error = "Connection failed";
            }

            lastError = error;
            // A 401 on any action other than enroll wipes the stored credentials and snapshot,
            // clears duty state and stops the duty service, so the device must enroll again.
            if (e.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED && !action.equals("enroll")) {
                store.save(new JSONObject());
                isOnDuty = false;
                isSharing = false;
                lastLocation = null;
                context.stopService(new Intent(context, ResponderDutyService.class));
            }

            throw e;
        } catch (Exception e) {
            lastError = "Offline or server unavailable. Cached records may be out of date.";
            throw e;
        }
    }

    /**
     * POSTs the request as JSON with 12 s connect and read timeouts and with redirects not
     * followed. It reads the body from the input or error stream and parses it. A non-2xx status
     * becomes an HttpStatusException carrying the body's "error" field or a default text. A 2xx
     * body goes through validateResponse before it is returned, and the connection is always
     * disconnected.
     */
    public static JSONObject postToServer(JSONObject request, String token) throws IOException, HttpStatusException {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("responder.server", "https://service.example/responder-device.php")).openConnection();
        try {
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(12000);
            connection.setReadTimeout(12000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            if (token != null) {
                connection.setRequestProperty("Authorization", "Bearer ".concat(token));
            }

            Charset charset = Charsets.UTF_8;
            try (OutputStream outputStream = connection.getOutputStream()) {
                byte[] body = request.toString().getBytes(charset);
                outputStream.write(body);
            }

            int responseCode = connection.getResponseCode();
            InputStream inputStream;
            // Only 200 to 299 count as success: a 204 reads the input stream, while a 404 reads
            // the error stream.
            if (200 <= responseCode && responseCode < 300) {
                inputStream = connection.getInputStream();
            } else {
                inputStream = connection.getErrorStream();
            }

            String responseText;
            // A missing stream, such as an error status with no body, is treated as an empty
            // object.
            if (inputStream == null) {
                responseText = "{}";
            } else {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192)) {
                    StringWriter writer = new StringWriter();
                    char[] buffer = new char[8192];
                    // Copies the whole body in chunks of 8192 characters until read returns -1.
                    for (int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
                        writer.write(buffer, 0, read);
                    }
                    responseText = writer.toString();
                }
            }

            JSONObject response;
            try {
                response = new JSONObject(responseText);
            } catch (Exception e) {
                // A body that is not JSON is treated as empty.
                response = new JSONObject();
            }

            if (200 > responseCode || responseCode >= 300) {
                throw new HttpStatusException(responseCode,
                        Objects.requireNonNull(response.optString("error",
                        "Server unavailable. Retry when connected.")));
            }

            validateResponse(response);
            return response;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Accepts a response only if "ok" is true, device.id is positive, "office" is an object,
     * "messages" and "dispatches" are arrays and "server_time" is not blank. Otherwise it calls
     * LogUtil.fail with a message.
     */
    public static void validateResponse(JSONObject response) {
        JSONObject device = response.optJSONObject("device");
        long deviceId;
        // A missing device object or missing id counts as 0, which fails the positive-id check.
        if (device != null) {
            deviceId = device.optLong("id", 0L);
        } else {
            deviceId = 0L;
        }

        boolean valid;
        if (response.optBoolean("ok") && deviceId > 0L && response.optJSONObject("office") != null
                && response.optJSONArray("messages") != null && response.optJSONArray("dispatches") != null) {
            String serverTime = response.optString("server_time");
            valid = !StringsKt.isBlank(serverTime);
        } else {
            valid = false;
        }

        if (!valid) {
            LogUtil.fail("Incomplete server response. Saved records were kept; retry when connected.");
        }
    }

    /**
     * On API 26 and later, registers the status channel and a configured alert channel. On older
     * versions it does nothing.
     */
    public static void createNotificationChannels(Context context) {
        context.getClass();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            AndroidVersion.checkChannelApi();
            manager.createNotificationChannel(AlertChannels.createStatusChannel());
            AndroidVersion.checkChannelApi();
            NotificationChannel channel = AlertChannels.createAlertChannel();
            AlertChannels.prepareChannel(channel);
            AlertChannels.configureChannel(channel);
            AndroidVersion.finishChannel(channel);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Collects offered dispatches in active state and office-direction messages from the response
     * as keys "d:<id>" and "m:<id>". It posts one notification for each key not already in the
     * stored "notified" list, then writes the list back capped at 500 keys. A record whose key is
     * still in the list does not alert again on later syncs.
     */
    public static void notifyNewRecords(Context context, JSONObject stored, JSONObject response)
            throws JSONException {
        createNotificationChannels(context);
        JSONArray notifiedArray = stored.optJSONArray("notified");
        if (notifiedArray == null) {
            notifiedArray = new JSONArray();
        }

        int length = notifiedArray.length();
        IndexRange range;
        if (length <= Integer.MIN_VALUE) {
            range = IndexRange.EMPTY;
        } else {
            range = new IndexRange(0, length - 1, 1);
        }

        // Reads the keys of records that were already notified.
        int capacity = CollectionsKt.collectionSizeOrDefault(range, 10);
        // The range walk below copies notified entries from index 0 up to length - 1 into this
        // list, in order.
        ArrayList notifiedKeys = new ArrayList(capacity);
        Iterator rangeIterator = range.iterator();
        while (true) {
            IndexRangeIterator indices = (IndexRangeIterator) rangeIterator;
            boolean hasNext = indices.hasNext;
            if (!hasNext) {
                break;
            }

            int index = indices.nextValue;
            if (index == indices.finalElement) {
                if (!hasNext) {
                    LogUtil.noMoreElements();
                    return;
                }

                indices.hasNext = false;
            } else {
                indices.nextValue = indices.step + index;
            }

            notifiedKeys.add(notifiedArray.getString(index));
        }

        // Turning the list into a set lets add() below double as the "not yet notified" test.
        Set notified = CollectionsKt.toMutableSet(notifiedKeys);
        ArrayList records = new ArrayList();
        JSONArray dispatches = response.optJSONArray("dispatches");
        if (dispatches == null) {
            dispatches = new JSONArray();
        }

        int dispatchCount = dispatches.length();

        for (int i = 0; i < dispatchCount; i++) {
            JSONObject dispatch = dispatches.getJSONObject(i);
            // Only a dispatch whose state is "offered" and whose dispatch_state is "active"
            // alerts. Dispatches are queued before messages in the record order.
            if (Intrinsics.areEqual(dispatch.optString("state"), "offered")
                    && Intrinsics.areEqual(dispatch.optString("dispatch_state"), "active")) {
                String key = "d:" + dispatch.getLong("id");
                records.add(new Pair(key, "New response request from your Barangay"));
            }
        }

        JSONArray messages = response.optJSONArray("messages");
        if (messages == null) {
            messages = new JSONArray();
        }

        int messageCount = messages.length();

        for (int i = 0; i < messageCount; i++) {
            JSONObject message = messages.getJSONObject(i);
            if (Intrinsics.areEqual(message.optString("direction"), "office")) {
                String key = "m:" + message.getLong("id");
                records.add(new Pair(key, "New message from your Barangay"));
            }
        }

        Iterator recordIterator = records.iterator();

        while (recordIterator.hasNext()) {
            Pair record = (Pair) recordIterator.next();
            String key = (String) record.getFirst();
            String text = (String) record.getSecond();
            // add returns false for a key already present, so each record alerts at most once
            // while its key is kept.
            if (notified.add(key)) {
                int sdk = Build.VERSION.SDK_INT;
                // On API 33 and later, a record is skipped when the notification permission is not
                // granted. Its key was already added to the set, so it will not be notified later
                // either.
                if (sdk >= Build.VERSION_CODES.TIRAMISU && context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    continue;
                }

                Notification.Builder builder;
                if (sdk >= Build.VERSION_CODES.O) {
                    builder = AlertChannels.newBuilder(context, "responder-alerts");
                } else {
                    builder = new Notification.Builder(context);
                }

                Notification notification = builder.setSmallIcon(R.drawable.ic_stat_resq)
                        .setContentTitle("Aid Dispatch")
                        .setContentText(text)
                        .setContentIntent(PendingIntent.getActivity(context, 0,
                                new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                        .setVisibility(Notification.VISIBILITY_PRIVATE)
                        .setAutoCancel(true)
                        .setOnlyAlertOnce(true)
                        .build();
                // The key's hash is the notification id, so a repeated key replaces the earlier
                // notification rather than adding another. Different keys can still share an id.
                context.getSystemService(NotificationManager.class).notify(key.hashCode(), notification);
            }
        }

        // Keeps only the last 500 notified keys.
        List allKeys = CollectionsKt.toList(notified);
        int keyCount = allKeys.size();
        List keptKeys;
        // For example, with 520 keys, positions 20 to 519 are kept and the first 20 in the set's
        // iteration order are dropped, so those records could alert again.
        if (500 >= keyCount) {
            keptKeys = CollectionsKt.toList(allKeys);
        } else {
            ArrayList lastKeys = new ArrayList(500);
            if (allKeys instanceof RandomAccess) {
                for (int i = keyCount - 500; i < keyCount; i++) {
                    lastKeys.add(allKeys.get(i));
                }
            } else {
                Iterator keyIterator = allKeys.listIterator(keyCount - 500);
                while (keyIterator.hasNext()) {
                    lastKeys.add(keyIterator.next());
                }
            }
            keptKeys = lastKeys;
        }

        // This only changes stored; syncDevice saves it afterwards.
        stored.put("notified", new JSONArray(keptKeys));
    }
}
