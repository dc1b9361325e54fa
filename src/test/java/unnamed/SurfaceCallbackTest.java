/*
 * Robolectric tests for SurfaceCallback, whose constructor argument decides what it does. The
 * roles covered are camera-list updates through a CameraPresenceHolder, image-plane and
 * image-close helpers, an HTTP transport that posts gzipped JSON, message and group writing,
 * future and completer slots, back-event and dial-pad helpers, cursor method calls, string
 * resources and image decoding, forwarding to a session source, listener removal, and discovery of
 * component registrars. The shared fields build an active holder with one recording listener, one
 * recording observer and a retry task; the camera-update tests drive that holder through sc and
 * then check every place the update should reach.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ServiceInfo;
import android.media.Image;
import android.os.Bundle;
import android.view.PointerIcon;
import android.view.View;
import android.window.BackEvent;
import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk;
import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SurfaceCallbackTest {
    Context app = RuntimeEnvironment.getApplication();
    List<Object> got = new ArrayList<>();
    String received;
    int port;
    CameraPresenceHolder holder = new CameraPresenceHolder();
    /**
     * JUnit makes a new instance for each test method, so each test starts with a fresh holder and
     * fresh recording lists.
     */
    SurfaceCallback sc = new SurfaceCallback(holder);
    /**
     * seen collects each id list passed to holder listeners, and changes collects each added set
     * passed to observers.
     */
    List<List<String>> seen = new ArrayList<>();
    List<Set<?>> changes = new ArrayList<>();

    {
        // The holder starts active; the veto test clears this flag to show that updates and errors
        // are then ignored.
        holder.active.set(true);
        holder.cameraFactory = new CameraFactory();
        holder.cameraRepository = new CameraRepository();
        // This checker keeps its default check, and the update tests rely on it not vetoing
        // removals.
        holder.removalChecker = new CameraRemovalChecker() {};
        holder.listeners.add(seen::add);
        holder.observers.add((added, removed) -> changes.add(added));
        // The retry task uses its own scheduler and a 60000 delay; the first test expects onError
        // to leave a pending retry in holder.retry.
        holder.refreshTask = new RetryTask(holder, Executors.newSingleThreadScheduledExecutor(), () -> {}, 60000);
    }

    /**
     * Wraps each id string in a CameraIdentifier with null extra fields, so the result can be
     * compared with holder.knownIds.
     */
    static List<CameraIdentifier> ids(String... ids) {
        return Arrays.stream(ids).map(id -> CameraId.of(id, null, null)).toList();
    }

    @Test
    public void updateCamerasMovesEverythingAndCancelsRetry() {
        // The error arms a retry first, so the test can check that a successful update cancels it.
        sc.onError(new RuntimeException());
        assertNotNull(holder.retry);
        // A successful update reaches every place at once: known ids, repository keys, listeners
        // (once, with the string ids), the holder's camera set, observers (with the added
        // identifiers), and the pending retry is cleared.
        sc.updateCameras(ids("0", "1"));
        assertEquals(ids("0", "1"), holder.knownIds);
        assertEquals(Set.of("0", "1"), holder.cameraRepository.cameras.keySet());
        assertEquals(List.of(List.of("0", "1")), seen);
        assertEquals(Set.of("0", "1"), holder.cameras);
        assertEquals(List.of(Set.copyOf(ids("0", "1"))), changes);
        assertNull(holder.retry);
    }

    @Test
    public void failingListenerRollsBack() {
        sc.updateCameras(ids("0", "1"));
        holder.listeners.add(list -> { throw new IllegalStateException(); });
        // The second listener throws on the new list, so the update is undone: listeners get the
        // new list and then the old one again, and observers are not notified a second time.
        sc.updateCameras(ids("1", "2"));
        assertEquals(ids("0", "1"), holder.knownIds);
        assertEquals(Set.of("0", "1"), holder.cameraRepository.cameras.keySet());
        assertEquals(List.of(List.of("0", "1"), List.of("1", "2"), List.of("0", "1")), seen);
        assertEquals(Set.of("0", "1"), holder.cameras);
        assertEquals(1, changes.size());
        // A failing notification rolls back too, and the same list is applied on the next update.
        holder.listeners.remove(1);
        boolean[] fail = {true};
        // fail is set to false before the throw, so only the first notification fails, and the
        // identical second update must then go through rather than be skipped.
        holder.observers.add((added, removed) -> { if (fail[0]) { fail[0] = false; throw new IllegalStateException(); } });
        sc.updateCameras(ids("1", "2"));
        assertEquals(ids("0", "1"), holder.knownIds);
        sc.updateCameras(ids("1", "2"));
        assertEquals(ids("1", "2"), holder.knownIds);
        assertEquals(Set.of("1", "2"), holder.cameras);
    }

    @Test
    public void vetoOrInactiveChangesNothing() {
        sc.updateCameras(ids("0", "1"));
        // A checker that returns true vetoes removing camera 0, so updating to just camera 1 must
        // leave everything as it was.
        holder.removalChecker = new CameraRemovalChecker() {
            public boolean check(Collection c, Set ids) { return true; }
        };
        sc.updateCameras(ids("1"));
        // With the holder inactive, a new update and an error are both ignored: no ids change and
        // no retry is armed.
        holder.active.set(false);
        sc.updateCameras(ids("0"));
        sc.onError(new RuntimeException());
        assertEquals(List.of("0", "1"), holder.cameraFactory.currentIds());
        assertEquals(ids("0", "1"), holder.knownIds);
        assertNull(holder.retry);
    }

    @Test
    public void frameHelpers() {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        // Built from a plane, the instance simply forwards the row stride, the pixel stride and
        // the buffer.
        SurfaceCallback plane = new SurfaceCallback(new Image.Plane() {
            public int getRowStride() { return 640; }
            public int getPixelStride() { return 2; }
            public ByteBuffer getBuffer() { return buffer; }
        });
        assertEquals(640, plane.rowStride());
        assertEquals(2, plane.pixelStride());
        assertSame(buffer, plane.buffer());
        boolean[] closed = {false};
        // onFailure on an image wrapper must close the image, so a failed frame still releases it.
        new SurfaceCallback(new CameraImage() {
            public ImageInfo getImageInfo() { return null; }
            public void close() { closed[0] = true; }
            public Image getImage() { return null; }
        }).onFailure(new Exception());
        assertTrue(closed[0]);
        // Constructor argument 15 picks the small-display-size quirk as the delegate.
        assertTrue(new SurfaceCallback(15).delegate instanceof SmallDisplaySizeQuirk);
    }

    /**
     * Posts an event whose single field v holds value to the local server at path; the number in
     * the path is the status code the server replies with.
     */
    TransportResponse send(SurfaceCallback sc, String path, Object value) throws IOException {
        EventPayload event = new EventPayload();
        event.fields.put("v", value);
        return sc.send(new TransportRequest(new URL("http://127.0.0.1:" + port + path), "key", event));
    }

    @Test
    public void sendPostsGzipJson() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler inflates the gzipped request body into received, replies with the status
        // code taken from the path, always adds a Location header, and gzips its JSON body only
        // when the request has a query string.
        server.createContext("/", x -> {
            received = new String(new GZIPInputStream(x.getRequestBody()).readAllBytes());
            URI uri = x.getRequestURI();
            byte[] body = "{\"nextRequestWaitMillis\":42}".getBytes();
            if (uri.getQuery() != null) {
                x.getResponseHeaders().add("Content-Encoding", "gzip");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (GZIPOutputStream gz = new GZIPOutputStream(out)) { gz.write(body); }
                body = out.toByteArray();
            }
            int code = Integer.parseInt(uri.getPath().substring(1));
            x.getResponseHeaders().add("Location", "http://x/next");
            // A length of -1 tells the server there is no body, which matches the fact that only a
            // 200 reply writes one.
            x.sendResponseHeaders(code, code == 200 ? body.length : -1);
            if (code == 200) x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        port = server.getAddress().getPort();
        // The transport wraps an encoder-backed instance built from an empty encoder map.
        SurfaceCallback sc = new SurfaceCallback(new TransportConfig(new SurfaceCallback(
                new EncoderConfig(Map.of(), 0, null, false)), 5000));
        // A gzipped 200 reply has to be inflated before nextRequestWaitMillis is read, and the
        // request body has to be the event serialized as compact JSON.
        assertEquals(42, send(sc, "/200?gzip", List.of("a", 1)).value);
        assertEquals("{\"v\":[\"a\",1]}", received);
        // The same value is read from a plain, uncompressed 200 reply.
        assertEquals(42, send(sc, "/200", 1).value);
        // A 307 reply gives the Location header as redirectUrl, and a 503 reply is reported as a
        // status code.
        assertEquals(new URL("http://x/next"), send(sc, "/307", 1).redirectUrl);
        assertEquals(503, send(sc, "/503", 1).statusCode);
        // A bare Object cannot be serialized, and this is reported as status 400 rather than
        // thrown.
        assertEquals(400, send(sc, "/200", new Object()).statusCode);
        server.stop(0);
        // Once the server has stopped, the failed connection is reported as status 500.
        assertEquals(500, send(sc, "/200", 1).statusCode);
    }

    @Test
    public void protoWritesAndMessageInfo() {
        MessageWriter writer = new MessageWriter();
        SurfaceCallback sc = new SurfaceCallback(writer);
        // The message is written as tag 0x0A, then length 2, then its two bytes; the group is
        // written between 0x13 and 0x14 around the single byte the group writer emits.
        sc.writeMessage(1, () -> new byte[] {8, 1});
        sc.writeGroup(2, new MessageValue(), (v, out) -> out.write(8));
        assertArrayEquals(new byte[] {0x0A, 2, 8, 1, 0x13, 8, 0x14}, writer.output.toByteArray());
        // Argument 0 makes the delegate a MessageInfoHolder whose factories are the default config
        // followed by the class's DEFAULT_CONFIG.
        MessageInfoHolder holder = (MessageInfoHolder) new SurfaceCallback(0).delegate;
        assertArrayEquals(new Object[] {DefaultConfig.INSTANCE, SurfaceCallback.DEFAULT_CONFIG}, holder.factories);
    }

    @Test
    public void futuresAndCompleterSlot() throws Exception {
        // The function-backed instance applies the function and returns a future, so 3 doubled
        // gives 6.
        assertEquals(6, new SurfaceCallback((MapFunction) x -> (Integer) x * 2).apply(3).get());
        ListFuture future = new ListFuture();
        SurfaceCallback slot = new SurfaceCallback(future);
        ShutdownCause first = new ShutdownCause();
        // attachCompleter returns a tag naming the future and the slot; a second attach throws,
        // and the first ShutdownCause stays as the future's result.
        assertEquals("ListFuture[" + slot + "]", slot.attachCompleter(first));
        assertThrows(IllegalStateException.class, () -> slot.attachCompleter(new ShutdownCause()));
        assertSame(first, future.result);
    }

    @Test
    public void backEventAndDialPad() {
        // The map holds the touch offset as an [x, y] list, the progress and the swipe edge.
        Map map = SurfaceCallback.backEventToMap(new BackEvent(1f, 2f, 0.5f, BackEvent.EDGE_RIGHT));
        assertEquals(Map.of("touchOffset", List.of(1f, 2f), "progress", 0.5f, "swipeEdge", BackEvent.EDGE_RIGHT), map);
        // A NaN coordinate leaves touchOffset null.
        map = SurfaceCallback.backEventToMap(new BackEvent(Float.NaN, 2f, 0.5f, 0));
        assertNull(map.get("touchOffset"));
        // Digits, '#' and '*' count as dial-pad characters; letters and -1 do not.
        assertTrue(SurfaceCallback.isDialPadChar('7') && SurfaceCallback.isDialPadChar('#') && SurfaceCallback.isDialPadChar('*'));
        assertFalse(SurfaceCallback.isDialPadChar('a') || SurfaceCallback.isDialPadChar(-1));
    }

    @Test
    public void cursorCall() {
        // The controller needs a view before a cursor can be applied to it.
        CursorController controller = new CursorController(1, null);
        controller.view = new View(app);
        SurfaceCallback sc = new SurfaceCallback(new CursorHolder(controller));
        MethodResult result = new MethodResult() {
            public void success(Object r) { got.add(r); }
            public void error(String code, String message, Object details) { got.add(message); }
            public void notImplemented() {}
        };
        // "click" maps to the hand system pointer icon and the call replies true; an unknown kind
        // replies through error with a message that names the kind.
        sc.onMethodCall(new MethodCall("activateSystemCursor", new HashMap<>(Map.of("kind", "click"))), result);
        assertEquals(PointerIcon.getSystemIcon(app, PointerIcon.TYPE_HAND), controller.view.getPointerIcon());
        sc.onMethodCall(new MethodCall("activateSystemCursor", new HashMap<>(Map.of("kind", "spin"))), result);
        assertEquals(List.of(true, "Error when setting cursors: Unknown cursor kind: spin"), got);
    }

    @Test
    public void stringResourceAndDecode() throws IOException {
        SurfaceCallback sc = new SurfaceCallback(new LocaleContext(app));
        // The resource app_name resolves for the given locale tag, and an unknown resource name
        // gives null.
        assertEquals("Responder", sc.getStringResource("app_name", "fil-PH"));
        assertNull(sc.getStringResource("no_such_text", null));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3 by 2 PNG decodes to an image whose height is 2.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        assertEquals(2, new SurfaceCallback().decode(ByteBuffer.wrap(png.toByteArray()), new DecodeOptions()).getHeight());
    }

    @Test
    public void messengerAndListeners() {
        CaptureSession session = new CaptureSession();
        // The fake session source records every argument it receives, so the order of calls can be
        // checked afterwards.
        SurfaceCallback sc = new SurfaceCallback(new SessionSource() {
            public CaptureSession open(CaptureRequest r) { got.add(r); return session; }
            public void store(String c, OutputConfig h, CaptureSession s) { got.addAll(Arrays.asList(c, h, s)); }
            public void write(String c, ByteBuffer m, WriteCallback w) { got.addAll(Arrays.asList(c, m, w)); }
        });
        CaptureRequest r = new CaptureRequest();
        OutputConfig h = new OutputConfig() {};
        WriteCallback w = new WriteCallback() {};
        ByteBuffer m = ByteBuffer.allocate(1);
        assertSame(session, sc.open(r));
        // The two-argument store and write pass null for the session and the callback, which shows
        // up as null in the expected list.
        sc.store("a", h);
        sc.store("b", h, session);
        sc.write("c", m);
        sc.write("d", m, w);
        assertEquals(Arrays.asList(r, "a", h, null, "b", h, session, "c", m, null, "d", m, w), got);
        ListenerRegistry registry = new ListenerRegistry();
        Listener idle = new Listener();
        Listener busy = new Listener();
        busy.active = true;
        registry.listeners.addAll(List.of(idle, busy));
        // unregister removes only listeners that are not active; the busy one stays registered.
        sc = new SurfaceCallback(registry);
        sc.unregister(idle);
        sc.unregister(busy);
        assertEquals(List.of(busy), registry.listeners);
    }

    @Test
    public void discoverRegistrars() {
        SurfaceCallback sc = new SurfaceCallback(app);
        // With no discovery service declared, discovery finds nothing.
        assertTrue(sc.discoverComponents().isEmpty());
        ServiceInfo info = new ServiceInfo();
        info.name = MlKitComponentDiscoveryService.class.getName();
        info.packageName = app.getPackageName();
        info.metaData = new Bundle();
        // Only a metadata key with the components prefix whose value names the registrar interface
        // counts, and the text after the colon is the class name, so "other" is ignored and one
        // record remains.
        info.metaData.putString("com.google.firebase.components:com.example.Foo", "com.google.firebase.components.ComponentRegistrar");
        info.metaData.putString("other", "com.google.firebase.components.ComponentRegistrar");
        shadowOf(app.getPackageManager()).addOrUpdateService(info);
        List<ComponentRecord> found = sc.discoverComponents();
        assertEquals("com.example.Foo", found.get(0).className);
        assertEquals(1, found.size());
    }
}
