/*
 * Robolectric tests for CallbackDispatcher. Each test wraps a different target with a kind number,
 * then feeds the dispatcher the callback that target expects. Targets include camera shutdown,
 * frame buffering and analysis, preview surfaces, zoom, key-event replies, location and settings
 * results, job futures, database opening, barcode scanning and task callbacks. The QR tests draw
 * real codes with ZXing into RGBA frames, run them through a BarcodeAnalyzer, and collect its
 * results and errors in got.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.location.Location;
import android.media.Image;
import android.os.Looper;
import android.util.Size;
import android.view.OrientationEventListener;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import io.flutter.view.TextureRegistry;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {
    /**
     * Collects everything the callbacks under test deliver, in arrival order; each test gets a
     * fresh list because JUnit makes a new instance per test.
     */
    final List<Object> got = new ArrayList<>();

    /** A camera frame made by the tests: its media image (may be null) and metadata; close marks it closed. */
    static class CameraFrame implements CameraImage {
        final Image image;
        final ImageInfo imageInfo;
        boolean closed;

        CameraFrame(Image image, ImageInfo imageInfo) {
            this.image = image;
            this.imageInfo = imageInfo;
        }

        public ImageInfo getImageInfo() { return imageInfo; }
        public Image getImage() { return image; }
        public void close() { closed = true; }
    }

    /**
     * A frame with converged exposure, the given focus and white-balance states, and no media
     * image.
     */
    static CameraFrame frame(AfState af, AwbState awb) {
        return new CameraFrame(null, new Camera2ImageInfo(new CaptureMetadata(af, AeState.CONVERGED, awb), 0));
    }

    @Test
    public void shutdownCompletesOnlyWhenEveryCameraHasClosedAndAtOnceWithNone() throws Exception {
        List<Runnable> closes = new ArrayList<>();
        CameraRepository repo = new CameraRepository();
        // Each camera's close action is captured in closes, so the test decides when each close
        // finishes.
        repo.cameras.put("0", new CameraInstance("0", closes::add));
        repo.cameras.put("1", new CameraInstance("1", closes::add));
        CameraFactory factory = new CameraFactory();
        LiveValue rotation = new LiveValue(new OrientationEventListener(RuntimeEnvironment.getApplication()) {
            public void onOrientationChanged(int orientation) { }
        });
        rotation.rotation = 90;
        // Shutdown disables the factory, empties the repository and resets the rotation to -1
        // right away, but the future waits for both captured closes.
        FutureResult f = FutureFactory.getFuture(new CallbackDispatcher(2, new CameraShutdown(factory, LazyKt.lazyOf(rotation), repo, Runnable::run)));
        assertTrue(factory.disabled.get() && repo.cameras.isEmpty());
        assertEquals(-1, rotation.rotation);
        // After one of the two closes, the future is still pending.
        closes.get(0).run();
        assertFalse(f.isDone());
        closes.get(1).run();
        assertNull(f.get());
        // No cameras: done at once; the rotation source is not created.
        Lazy<LiveValue> unused = LazyKt.lazy(() -> null);
        // With the repository now empty, the future is already done.
        assertTrue(FutureFactory.getFuture(new CallbackDispatcher(2, new CameraShutdown(factory, unused, repo, Runnable::run))).isDone());
        assertFalse(unused.isInitialized());
    }

    @Test
    public void bufferKeepsThreeNewestSettledFramesAndClosesTheRest() {
        CameraBuffer buffer = new CameraBuffer();
        buffer.discardListener = "close";
        CallbackDispatcher d = new CallbackDispatcher(0, new ImageAnalyzerState(buffer));
        List<CameraFrame> kept = new ArrayList<>();
        // Frames are inserted at the front of kept, so index 0 is always the newest. Frame 1 uses
        // passive focus, which is kept like locked focus. After four frames the oldest, frame 0,
        // is closed and three remain.
        for (int i = 0; i < 4; i++) {
            kept.add(0, frame(i == 1 ? AfState.PASSIVE_FOCUSED : AfState.LOCKED_FOCUSED, AwbState.CONVERGED));
            d.onImageAvailable(new ImageSource(kept.get(0)));
        }
        assertTrue(kept.remove(3).closed);
        CameraFrame unsettled = frame(AfState.LOCKED_FOCUSED, AwbState.UNKNOWN);
        CameraFrame unfocused = frame(AfState.UNKNOWN, AwbState.CONVERGED);
        CameraFrame notCamera2 = new CameraFrame(null, () -> 0);
        // Frames with unknown white balance, unknown focus or non-Camera2 info are closed at once.
        // They leave the three kept frames in place, which the buffer lists newest first.
        d.onImageAvailable(new ImageSource(unsettled, unfocused, notCamera2));
        assertTrue(unsettled.closed && unfocused.closed && notCamera2.closed);
        assertEquals(kept, new ArrayList<>(buffer.images));
    }

    @Test
    public void analysisFrameIsCountedAndDispatched() {
        // A frame with no media image is still counted as pending and is closed.
        ImageAnalysisHolder h = new ImageAnalysisHolder(new CallbackDispatcher(7, new CallbackDispatcher(0, new BarcodeAnalyzer())));
        CameraFrame noMediaImage = new CameraFrame(null, () -> 0);
        new CallbackDispatcher(13, h).onImageAvailable(new ImageSource(noMediaImage));
        assertEquals(1, h.pendingImages);
        assertTrue(noMediaImage.closed);
    }

    @Test(timeout = 5000)
    public void previewSurfaceIsSizedProvidedAndReleasedWhenDone() throws Exception {
        TextureRegistry.SurfaceProducer producer = new TextureRegistry.SurfaceProducer();
        SurfaceRequest request = new SurfaceRequest(new Size(640, 480));
        // The producer is sized to the requested 640 by 480, and its surface is handed to the
        // request.
        new CallbackDispatcher(new BarcodeAnalyzer(), producer).onSurfaceRequested(request);
        assertEquals(640 * 480, producer.width * producer.height);
        assertSame(producer.getSurface(), request.surface);
        assertTrue(request.surface.isValid());
        // Closing the request releases the surface. The loop polls until the surface turns
        // invalid, bounded by the 5-second test timeout.
        request.close();
        while (request.surface.isValid()) {
            Thread.sleep(5);
        }
    }

    @Test
    public void zoomSuggestionAppliesRatioOnlyWithBoundCamera() {
        BarcodeAnalyzer analyzer = new BarcodeAnalyzer();
        ZoomSuggestionOptions.ZoomCallback zoom = new CallbackDispatcher(0, new ZoomHolder(analyzer));
        // With no camera bound, setZoom reports false. Once the analyzer has a camera, the ratio
        // reaches that camera's control.
        assertFalse(zoom.setZoom(2f));
        CameraInstance camera = new CameraInstance("0", Runnable::run);
        analyzer.camera = camera;
        assertTrue(zoom.setZoom(2.5f));
        assertEquals(2.5f, camera.control.zoomRatio, 0f);
    }

    @Test
    public void keyEventReplyTellsWhetherHandled() throws Exception {
        CallbackDispatcher d = new CallbackDispatcher(0, new CallbackDispatcher(0, new CameraRemovalChecker() {
            public void onHandled(boolean handled) { got.add(handled); }
        }));
        // Only a boolean true for handled counts; a null reply and a non-boolean value both give
        // false.
        d.reply(new JSONObject("{\"handled\":true}"));
        d.reply(null);
        d.reply(new JSONObject("{\"handled\":\"maybe\"}"));
        assertEquals(List.of(true, false, false), got);
    }

    @Test
    public void locationCallbacksAndServicesCheck() {
        LocationHandler h = new LocationHandler() {
            public void onLocation(Location location) { got.add(location); }
            public void onError(LocationError error) { got.add(error); }
        };
        Location fix = new Location("gps");
        // Kind 5 forwards a fix to onLocation, and kind 6 turns a failure into
        // errorWhileAcquiringPosition.
        new CallbackDispatcher(5, h).onSuccess(fix);
        new CallbackDispatcher(6, h).onFailure(new IOException());
        // Kind 4 passes the handler's own "pending" state to invoke on success.
        new CallbackDispatcher(4, new CameraStateHandler("pending") {
            public void invoke(Object state) { got.add(state); }
        }).onSuccess(new LocationResponse(null));
        CallbackDispatcher d = new CallbackDispatcher(3, new ResultHolder(new MethodResult() {
            public void success(Object r) { got.add(r); }
            public void error(String code, String message, Object details) { got.add(code); }
            public void notImplemented() { }
        }));
        // The results go through success as true for PermissionState(false, true), and false both
        // for (false, false) and for no permission state. A failed task and a null result each end
        // in the locationServicesDisabled error code.
        for (Object r : new Object[] {new PermissionState(false, true), new PermissionState(false, false), null, new IOException(), "none"}) {
            TaskImpl t = new TaskImpl();
            if (r instanceof IOException) {
                t.fail((IOException) r);
            } else {
                t.complete(r == "none" ? null : new LocationResponse(new LocationSettings((PermissionState) r)));
            }
            d.onComplete(t);
        }
        String disabled = "locationServicesDisabled";
        assertEquals(List.of(fix, LocationError.errorWhileAcquiringPosition, "pending", true, false, false, disabled, disabled), got);
    }

    @Test
    public void jobFutureCompletesWhenTheOperationDoesAndFailsWithItsCause() throws Exception {
        ListenableOperation job = new ListenableOperation();
        // The future stays pending until the operation completes. Completing with an exception
        // instead fails the future with that exception as the cause.
        FutureResult f = FutureFactory.getFuture(new CallbackDispatcher(0, job));
        assertFalse(f.isDone());
        job.complete(null);
        assertNull(f.get());
        ListenableOperation failing = new ListenableOperation();
        FutureResult failed = FutureFactory.getFuture(new CallbackDispatcher(0, failing));
        failing.complete(new IOException("lost"));
        assertEquals("lost", assertThrows(ExecutionException.class, failed::get).getCause().getMessage());
    }

    @Test
    public void workDatabaseOpensInNoBackupFolderAndEmptyNameFails() {
        Context context = RuntimeEnvironment.getApplication();
        // Built on a Context, the dispatcher opens databases in the no-backup folder. An empty
        // name throws IllegalStateException starting "Must set".
        CallbackDispatcher d = new CallbackDispatcher(0, context);
        SQLiteDatabase db = ((DatabaseOpenHelper) d.create(new DatabaseConfigBuilder("work.db", x -> x.execSQL("CREATE TABLE t(x)")))).getWritableDatabase();
        db.execSQL("INSERT INTO t VALUES (1)");
        assertEquals(context.getNoBackupFilesDir() + "/work.db", db.getPath());
        assertTrue(assertThrows(IllegalStateException.class, () -> d.create(new DatabaseConfigBuilder("", x -> { }))).getMessage().startsWith("Must set"));
    }

    /** The texts' QR codes side by side, 200 pixels each, each one 40 pixels lower than the one before. */
    static Bitmap qr(String... texts) throws Exception {
        // For two texts, the bitmap is 400 wide and 240 high, and the second code starts at row
        // 40.
        int w = 200 * texts.length;
        int h = 200 + 40 * (texts.length - 1);
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, Color.WHITE);
        for (int c = 0; c < texts.length; c++) {
            BitMatrix m = new QRCodeWriter().encode(texts[c], BarcodeFormat.QR_CODE, 200, 200);
            for (int i = 0; i < 200 * 200; i++) {
                // Pixel i of code c goes to row i / 200 + 40c and column 200c + i % 200. For
                // example, i = 201 of code 1 lands at row 41, column 201.
                pixels[(i / 200 + 40 * c) * w + c * 200 + i % 200] = m.get(i % 200, i / 200) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    // An RGBA_8888 camera frame holding the bitmap's pixels.
    static CameraFrame frame(Bitmap b) {
        // Copies the bitmap's 4-byte pixels into one plane whose row stride is width times 4. The
        // frame's info reports rotation 90.
        ByteBuffer buf = ByteBuffer.allocate(b.getByteCount());
        b.copyPixelsToBuffer(buf);
        int w = b.getWidth();
        int h = b.getHeight();
        Image.Plane plane = new Image.Plane() {
            public int getRowStride() { return w * 4; }
            public int getPixelStride() { return 4; }
            public ByteBuffer getBuffer() { return buf; }
        };
        return new CameraFrame(new Image() {
            public int getFormat() { return PixelFormat.RGBA_8888; }
            public int getWidth() { return w; }
            public int getHeight() { return h; }
            public long getTimestamp() { return 0; }
            public int getTransform() { return 0; }
            public int getScalingMode() { return 0; }
            public Image.Plane[] getPlanes() { return new Image.Plane[] {plane}; }
            public void close() { }
        }, () -> 90);
    }

    /**
     * An analyzer with a scanner whose results and errors both go into got.
     */
    BarcodeAnalyzer analyzer() {
        BarcodeAnalyzer a = new BarcodeAnalyzer();
        a.scanner = new BarcodeScanner();
        a.resultCallback = got::add;
        a.errorCallback = got::add;
        return a;
    }

    @Test
    public void frameWithQrGivesItsTextThenThrottlesThenBlankFrameGivesNone() throws Exception {
        CallbackDispatcher d = new CallbackDispatcher(0, analyzer());
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        Bitmap qr = qr("RESQ dispatch 42");
        CameraFrame code = frame(qr);
        // The first frame yields a list holding its one text and is closed.
        d.analyze(new ImageRequest(code));
        main.idle();
        assertEquals(List.of(List.of("RESQ dispatch 42")), got);
        assertTrue(code.closed);
        CameraFrame throttled = frame(qr);
        // The same image sent again at once is closed without producing a result.
        d.analyze(new ImageRequest(throttled));
        main.idle();
        assertTrue(throttled.closed);
        assertEquals(1, got.size());
        // After 250 ms, a blank frame is analysed and yields an empty list.
        main.idleFor(Duration.ofMillis(250));
        CameraFrame blank = frame(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        d.analyze(new ImageRequest(blank));
        main.idle();
        assertEquals(List.of(List.of("RESQ dispatch 42"), List.of()), got);
        assertTrue(blank.closed);
    }

    @Test
    public void frameWithTwoQrCodesGivesBothTexts() throws Exception {
        // One frame with two codes yields both texts in a single list, left code first.
        new CallbackDispatcher(0, analyzer()).analyze(new ImageRequest(frame(qr("UNIT-12", "UNIT-13"))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(List.of("UNIT-12", "UNIT-13")), got);
    }

    @Test
    public void converterFailureIsReportedAndNoScannerOnlyCloses() {
        BarcodeAnalyzer a = analyzer();
        // With convertToBitmap off, the converter runs, its exception message reaches
        // errorCallback, and the frame is still closed.
        a.exposureMode = ExposureMode.UNRESTRICTED;
        a.convertToBitmap = false;
        a.imageConverter = (image, rotation) -> {
            throw new IllegalArgumentException("Unsupported frame");
        };
        Bitmap blank = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        CameraFrame failed = frame(blank);
        new CallbackDispatcher(0, a).analyze(new ImageRequest(failed));
        assertTrue(failed.closed);
        a.convertToBitmap = true;
        // With no scanner, the frame is only closed and nothing is added to got.
        a.scanner = null;
        CameraFrame unscanned = frame(blank);
        new CallbackDispatcher(0, a).analyze(new ImageRequest(unscanned));
        assertTrue(unscanned.closed);
        assertEquals(List.of("Unsupported frame"), got);
    }

    @Test
    public void scannerIsClosedWhenItsTaskCompletes() {
        BarcodeScanner scanner = new BarcodeScanner();
        // Completing the scanner's task closes the scanner, so a later process call throws.
        new CallbackDispatcher(0, scanner).onComplete(new TaskImpl());
        assertThrows(IllegalStateException.class, () -> scanner.process(InputImage.fromBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 0)));
    }

    @Test
    public void taskCallbacksPassValueAndMessageOrText() {
        // Success passes the value on. Failure passes the exception's message, or its toString
        // when the message is null.
        new CallbackDispatcher(0, (SuccessCallback) got::add).onSuccess("value");
        ErrorCallbackHandler h = got::add;
        new CallbackDispatcher(0, h).onFailure(new Exception("boom"));
        new CallbackDispatcher(0, h).onFailure(new IllegalStateException());
        assertEquals(List.of("value", "boom", "java.lang.IllegalStateException"), got);
    }
}
