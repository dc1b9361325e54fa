/*
 * Wraps one delegate object and exposes it through many callback and adapter interfaces. Each
 * method casts the shared delegate field to the single type it needs, so an instance only works
 * for the methods that match how it was built. The int constructor picks a delegate by variant
 * number, the Object constructor stores one directly, and the no-argument constructor leaves it
 * null. The larger members keep a camera ID list in step with a camera factory and roll back on
 * failure, post a gzip-compressed JSON event over HTTP, read service metadata for registrar class
 * names, look up localized strings and answer a cursor method call.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.media.Image;
import android.os.BaseBundle;
import android.os.Looper;
import android.util.Log;
import android.window.BackEvent;

import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk;

import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public class SurfaceCallback implements SessionProvider, ImageSink, Transformer, Channel, ResultHandler, Shutdownable, Dispatcher, ShutdownCallback {
    /**
     * Fallback message-info factory for the default constructor branch, kept when the reflective
     * lookup fails.
     */
    public static final DefaultConfig DEFAULT_CONFIG = new DefaultConfig(1);
    /**
     * Paired with CaptureSession.ADAPTER in the adapter array handed to the variant 1 controller.
     */
    public static final FallbackAdapter FALLBACK_ADAPTER = new FallbackAdapter();
    /**
     * Shared state for every method. Its runtime type must match the cast a method makes, or the
     * call throws ClassCastException. It is public, so other code reads it, as send does through
     * transportConfig.encoder.delegate.
     */
    public Object delegate;

    /**
     * Chooses the delegate by variant: 1 gives a CursorController, 5 EmptyState.INSTANCE, 10 a
     * CallbackRegistry, 14 a main-looper handler, 15 the SmallDisplaySizeQuirk from the quirk
     * list, 18 null, 26 a ListenerSet, and any other number a MessageInfoHolder. Each branch
     * returns at once, so only one assignment runs.
     */
    public SurfaceCallback(int variant) {
        switch (variant) {
            case 1:
                {
                    ValueAdapter[] adapters = {CaptureSession.ADAPTER, FALLBACK_ADAPTER};
                    this.delegate = new CursorController(26, adapters);
                    return;
                }
            case 5:
                {
                    this.delegate = EmptyState.INSTANCE;
                    return;
                }
            case 10:
                this.delegate = new CallbackRegistry();
                return;
            case 14:
                this.delegate = Handlers.forLooper(Looper.getMainLooper());
                return;
            case 15:
                {
                    // The quirk instance itself becomes the delegate, so later casts on this
                    // variant must expect SmallDisplaySizeQuirk.
                    this.delegate = CameraQuirks.get().get(SmallDisplaySizeQuirk.class);
                    return;
                }
            // Leaves the delegate null, so any method that dereferences it fails on this variant.
            case 18:
                this.delegate = null;
                return;
            case 26:
                this.delegate = new ListenerSet();
                return;
            default:
                {
                    MessageInfoFactory defaultConfig = DEFAULT_CONFIG;
                    try {
                        // Reflection keeps the descriptor-based factory optional. If the class or
                        // getInstance is absent or throws, the exception is swallowed and
                        // DEFAULT_CONFIG stays.
                        defaultConfig = (MessageInfoFactory) Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance").invoke(null);
                    } catch (Exception unused) {
                        // The descriptor-based factory is optional; keep the default one.
                    }
                    // DefaultConfig.INSTANCE always comes first and the resolved factory second.
                    // When reflection fails, the second slot is DEFAULT_CONFIG.
                    MessageInfoFactory[] messageInfoFactories = {DefaultConfig.INSTANCE, defaultConfig};
                    MessageInfoHolder messageInfoHolder = new MessageInfoHolder();
                    messageInfoHolder.factories = messageInfoFactories;
                    this.delegate = messageInfoHolder;
                    return;
                }
        }
    }

    /**
     * Builds a map with three keys from a back gesture event, and every key is present in every
     * case. touchOffset is a two-element list [x, y] only when both coordinates are numbers. For
     * example, (12.5, NaN) gives a null touchOffset, while progress and swipeEdge are still
     * copied.
     */
    public static HashMap backEventToMap(BackEvent backEvent) {
        Float f;
        Float f2;
        // A capacity of 3 matches the three keys put below.
        HashMap hashMap = new HashMap(3);
        float touchX = backEvent.getTouchX();
        float touchY = backEvent.getTouchY();
        if (!Float.isNaN(touchX) && !Float.isNaN(touchY)) {
            f = Float.valueOf(touchX);
            f2 = Float.valueOf(touchY);
        } else {
            f = null;
            f2 = null;
        }
        hashMap.put("touchOffset", f != null ? Arrays.asList(f, f2) : null);
        hashMap.put("progress", Float.valueOf(backEvent.getProgress()));
        hashMap.put("swipeEdge", Integer.valueOf(backEvent.getSwipeEdge()));
        return hashMap;
    }

    // Digits, '#' and '*' as found on a dial pad.
    public static boolean isDialPadChar(int codePoint) {
        // Takes an int code point, so values outside the char range, negatives included, simply
        // return false.
        return (48 <= codePoint && codePoint < 58) || codePoint == 35 || codePoint == 42;
    }

    @Override
    public CaptureSession open(CaptureRequest captureRequest) {
        // Forwards the request unchanged. The delegate must be a SessionSource, as in the store
        // and write overloads below.
        return ((SessionSource) this.delegate).open(captureRequest);
    }

    @Override
    public FutureResult apply(Object obj) {
        // The mapping runs directly on the calling thread, and only its result is wrapped by
        // FutureFactory.of.
        return FutureFactory.of(((MapFunction) this.delegate).map(obj));
    }

    @Override
    public int rowStride() {
        // Row stride, pixel stride and buffer all read the same Image.Plane delegate, so these
        // three accessors describe one plane.
        Image.Plane plane = (Image.Plane) this.delegate;
        return plane.getRowStride();
    }

    @Override
    public int pixelStride() {
        Image.Plane plane = (Image.Plane) this.delegate;
        return plane.getPixelStride();
    }

    @Override
    public void onSuccess(Object obj) {
        // Does nothing with the value. The cast only succeeds for null, the sole Void value; any
        // other object throws ClassCastException.
        Void ignored = (Void) obj;
    }

    /**
     * The two-argument form passes a null session to the three-argument store.
     */
    @Override
    public void store(String channel, OutputConfig outputConfig) {
        ((SessionSource) this.delegate).store(channel, outputConfig, null);
    }

    @Override
    public ByteBuffer buffer() {
        Image.Plane plane = (Image.Plane) this.delegate;
        return plane.getBuffer();
    }

    /**
     * Passes a null WriteCallback to the delegate's three-argument write.
     */
    @Override
    public void write(String channel, ByteBuffer byteBuffer) {
        ((SessionSource) this.delegate).write(channel, byteBuffer, null);
    }

    @Override
    public void write(String channel, ByteBuffer byteBuffer, WriteCallback writeCallback) {
        ((SessionSource) this.delegate).write(channel, byteBuffer, writeCallback);
    }

    @Override
    public void store(String channel, OutputConfig outputConfig, CaptureSession captureSession) {
        ((SessionSource) this.delegate).store(channel, outputConfig, captureSession);
    }

    /**
     * Reconciles the known camera list with a new list from the presence source. It does nothing
     * unless the holder is active and its factory, repository and removal checker are all set. It
     * vets removals, updates the factory, and, when the resulting IDs differ from knownIds, pushes
     * them to the repository and listeners and adds or removes cameras. If any of those steps
     * throws, everything is rolled back.
     */
    @Override
    public void updateCameras(Object newCameras) {
        Iterable cameras = (List) newCameras;
        if (((CameraPresenceHolder) this.delegate).active.get()) {
            CameraPresenceHolder service = (CameraPresenceHolder) this.delegate;
            CameraFactory factory = service.cameraFactory;
            if (factory != null) {
                CameraRepository cameraRepository = service.cameraRepository;
                if (cameraRepository != null) {
                    CameraRemovalChecker removalChecker = service.removalChecker;
                    if (removalChecker != null) {
                        List cameraIds;
                        // A null list is treated as empty, which on an accepted update removes
                        // every known camera.
                        if (cameras != null) {
                            ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cameras, 10));
                            cameraIds = arrayList;
                            for (CameraIdentifier cameraIdentifier : (Iterable<CameraIdentifier>) cameras) {
                                arrayList.add(cameraIdentifier.getCameraId());
                            }
                        } else {
                            cameraIds = CollectionsKt.emptyList();
                        }
                        // Dry run: resolves what the factory would report without committing it,
                        // so removals can be vetted before anything changes.
                        try {
                            List knownIds = ((CameraPresenceHolder) this.delegate).knownIds;
                            Iterable resolvedIds;
                            // A disabled factory is taken to report no cameras, so every known
                            // camera counts as removed.
                            if (factory.disabled.get()) {
                                resolvedIds = CollectionsKt.emptyList();
                            } else {
                                resolvedIds = CollectionsKt.toList(factory.resolve(cameraIds));
                            }
                            ArrayList resolved = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(resolvedIds, 10));
                            for (String str : (Iterable<String>) resolvedIds) {
                                resolved.add(CameraId.of(str, null, null));
                            }
                            // Removed IDs are the known IDs minus the resolved ones; for example,
                            // known {0,1} and resolved {1} give {0}.
                            Set removedIds = SetsKt.minus(CollectionsKt.toSet(knownIds), CollectionsKt.toSet(resolved));
                            // Aborts only when something would be removed and the checker rejects
                            // that against the repository's current cameras. Additions alone never
                            // abort.
                            if (!removedIds.isEmpty() && removalChecker.check(cameraRepository.getCameras(), removedIds)) {
                                DebugFlags.warn("CameraPresencePrvdr", "Camera removal update invalid. Aborting.");
                                return;
                            }
                        } catch (Exception e) {
                            // A failing dry run does not block the update; it proceeds as if
                            // validation passed.
                            DebugFlags.warnWithCause("CameraPresencePrvdr", "Failed to interrogate camera factory. Falling back to full update.", e);
                        }
                        try {
                            // If the factory cannot update, nothing downstream is touched and
                            // knownIds stays as it was.
                            factory.update(cameraIds);
                        } catch (Exception e4) {
                            DebugFlags.warnWithCause("CameraPresencePrvdr", "CameraFactory failed to update. The camera list may be stale until the next update.", e4);
                            return;
                        }
                        // IDs are re-read from the factory after the update rather than taken from
                        // cameraIds, so downstream sees what the factory actually holds.
                        Iterable iterableCurrentIds = factory.currentIds();
                        ArrayList currentIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterableCurrentIds, 10));
                        for (String str2 : (Iterable<String>) iterableCurrentIds) {
                            currentIds.add(CameraId.of(str2, null, null));
                        }
                        // ArrayList equality is ordered, so a reordering alone also counts as a
                        // change.
                        if (!currentIds.equals(((CameraPresenceHolder) this.delegate).knownIds)) {
                            CameraPresenceHolder manager = (CameraPresenceHolder) this.delegate;
                            // A snapshot of the previous list is the baseline for both diffing and
                            // rollback.
                            List previousIds = CollectionsKt.toList(manager.knownIds);
                            if (!currentIds.equals(previousIds)) {
                                // A successful change makes any scheduled retry moot. Under the
                                // holder's lock it is cancelled without interrupting a running
                                // attempt, then cleared.
                                synchronized (manager.lock) {
                                    ScheduledFuture retry = manager.retry;
                                    if (retry != null) {
                                        DebugFlags.info("CameraPresencePrvdr", "Camera list updated. Cancelling any pending retries.");
                                        retry.cancel(false);
                                        manager.retry = null;
                                    }
                                }
                                Set previousSet = CollectionsKt.toSet(previousIds);
                                Set currentSet = CollectionsKt.toSet(currentIds);
                                // Added is new minus old and removed is old minus new. With old
                                // {A,B} and new {B,C}, added is {C} and removed is {A}.
                                Set addedIds = SetsKt.minus(currentSet, previousSet);
                                Set removedIds = SetsKt.minus(previousSet, currentSet);
                                // Records, in order, each component that has accepted the new
                                // list, so rollback can revert exactly those.
                                ArrayList updated = new ArrayList<>();
                                // Plain string IDs, the form the repository and listeners receive.
                                ArrayList currentIdNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(currentIds, 10));
                                Iterator it = currentIds.iterator();
                                while (it.hasNext()) {
                                    currentIdNames.add(((CameraIdentifier) it.next()).getCameraId());
                                }
                                try {
                                    // Removals run before the repository and listeners see the new
                                    // list, and additions run only after knownIds is replaced.
                                    Iterator it1 = removedIds.iterator();
                                    while (it1.hasNext()) {
                                        manager.removeCamera(((CameraIdentifier) it1.next()).getCameraId());
                                    }
                                    CameraRepository repository = manager.cameraRepository;
                                    if (repository != null) {
                                        DebugFlags.info("CameraPresencePrvdr", "Updating CameraRepository...");
                                        repository.onCamerasChanged(currentIdNames);
                                        updated.add(repository);
                                        DebugFlags.info("CameraPresencePrvdr", "CameraRepository updated successfully.");
                                    }
                                    if (!manager.listeners.isEmpty()) {
                                        DebugFlags.info("CameraPresencePrvdr", "Updating " + manager.listeners.size() + " dependent listeners...");
                                        // CopyOnWriteArrayList iteration works on a snapshot, so
                                        // listeners added or removed during notification do not
                                        // disturb this loop.
                                        for (DependentListener dependentListener : (CopyOnWriteArrayList<DependentListener>) manager.listeners) {
                                            dependentListener.onCamerasChanged(currentIdNames);
                                            updated.add(dependentListener);
                                        }
                                    }
                                    manager.knownIds = currentIds;
                                    Iterator it3 = addedIds.iterator();
                                    while (it3.hasNext()) {
                                        manager.addCamera(((CameraIdentifier) it3.next()).getCameraId());
                                    }
                                    // Notification is sent only after every step has succeeded,
                                    // and it carries the added and removed sets.
                                    manager.notifyChanged(addedIds, removedIds);
                                } catch (Exception e2) {
                                    DebugFlags.error("CameraPresencePrvdr", "A core module failed to update. Rolling back changes.", e2);
                                    // The previous list is known again, so the same new list is retried later.
                                    manager.knownIds = previousIds;
                                    // Rollback sends the previous IDs as plain strings.
                                    ArrayList previousIdNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(previousIds, 10));
                                    for (CameraIdentifier previous : (Iterable<CameraIdentifier>) previousIds) {
                                        previousIdNames.add(previous.getCameraId());
                                    }
                                    // Walks the updated components backwards, so the last one
                                    // updated is reverted first.
                                    Iterator it5 = new ListIteratorWrapper(updated).iterator();
                                    while (true) {
                                        ReverseIterator reverseIterator = (ReverseIterator) it5;
                                        if (!reverseIterator.delegate.hasPrevious()) {
                                            break;
                                        }
                                        DependentListener next = (DependentListener) reverseIterator.delegate.previous();
                                        // Each revert is isolated: one failing listener is logged
                                        // and the rest are still reverted.
                                        try {
                                            next.onCamerasChanged(previousIdNames);
                                        } catch (Exception e3) {
                                            DebugFlags.error("CameraPresencePrvdr", "Failed to rollback listener: " + next, e3);
                                        }
                                    }
                                    // Re-adds the removed cameras and removes the added ones,
                                    // undoing the add and remove steps. The original exception is
                                    // logged, not rethrown.
                                    Iterator it6 = removedIds.iterator();
                                    while (it6.hasNext()) {
                                        manager.addCamera(((CameraIdentifier) it6.next()).getCameraId());
                                    }
                                    Iterator it7 = addedIds.iterator();
                                    while (it7.hasNext()) {
                                        manager.removeCamera(((CameraIdentifier) it7.next()).getCameraId());
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts one event as gzip-compressed JSON and turns the outcome into a TransportResponse of
     * status code, redirect URL and a number read from the body. Connection failures map to 500
     * and encoding failures to 400 without throwing. Redirects are handed back rather than
     * followed, and only a 200 reply has its body read. IOExceptions after sending, such as from
     * getResponseCode, propagate.
     */
    public TransportResponse send(TransportRequest transportRequest) throws IOException {
        InputStream gZIPInputStream;
        TransportConfig transportConfig = (TransportConfig) this.delegate;
        URL url = (URL) transportRequest.url;
        TransportLogger.debug("CctTransportBackend", "Making request to: %s", url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is 30 seconds; the read timeout comes from the config.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(transportConfig.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are left to the caller, which gets the Location URL back below.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/2.3.3 android/");
        // Declares the gzip body written below and asks for a gzip reply, which is unwrapped only
        // when the response header says gzip.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) transportRequest.apiKey;
        // The API key header is sent only when the request carries a key.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Opening the output stream connects, so connection errors surface here. Closing the gzip
        // stream at the end of the block writes its trailer before the response is read.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
            SurfaceCallback encoder = transportConfig.encoder;
            EventPayload event = (EventPayload) transportRequest.event;
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
            // The encoder is itself a SurfaceCallback whose delegate holds the JSON encoder
            // settings.
            EncoderConfig encoderConfig = (EncoderConfig) encoder.delegate;
            JsonEncoder jsonEncoder = new JsonEncoder(bufferedWriter, encoderConfig.options, encoderConfig.flags, encoderConfig.stream, encoderConfig.match);
            jsonEncoder.encode(event);
            // finish and flush push the buffered JSON into the gzip stream. The BufferedWriter is
            // never closed, so this flush is what moves its data out before try-with-resources
            // closes the streams.
            jsonEncoder.finish();
            jsonEncoder.writer.flush();
        } catch (ConnectException | UnknownHostException e) {
            // ConnectException and UnknownHostException are IOExceptions, so this handler must
            // come before the broader one for them to map to 500 rather than 400.
            Log.e("TransportRuntime.".concat("CctTransportBackend"), "Couldn't open connection, returning with 500", e);
            return new TransportResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            Log.e("TransportRuntime.".concat("CctTransportBackend"), "Couldn't encode request, returning with 400", e);
            return new TransportResponse(400, null, 0L);
        }
        int responseCode = httpURLConnection.getResponseCode();
        Log.i("TransportRuntime.".concat("CctTransportBackend"), StringFormat.format(responseCode, "Status Code: "));
        Log.i("TransportRuntime.".concat("CctTransportBackend"), "Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
        Log.i("TransportRuntime.".concat("CctTransportBackend"), "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
        // 301, 302 and 307 replies return the Location header as the new target URL.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String headerField = httpURLConnection.getHeaderField("Location");
            return new TransportResponse(responseCode, new URL(headerField), 0L);
        }
        // Any other non-200 status, other 3xx codes included, returns just the code and leaves the
        // body unread.
        if (responseCode != 200) {
            return new TransportResponse(responseCode, null, 0L);
        }
        InputStream inputStream = httpURLConnection.getInputStream();
        TransportResponse transportResponse;
        try {
            // The match is exact and case-sensitive: only the header value gzip triggers
            // decompression.
            if ("gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))) {
                gZIPInputStream = new GZIPInputStream(inputStream);
            } else {
                gZIPInputStream = inputStream;
            }
            try {
                // Only the value field of the parsed body is kept, as the response's third
                // argument.
                transportResponse = new TransportResponse(responseCode, null, ReaderUtil.read(new BufferedReader(new InputStreamReader(gZIPInputStream))).value);
            } catch (Throwable th) {
                // The nested close-on-error blocks close the decoded stream, then the raw one.
                // Failures while closing are swallowed, so the original exception is the one that
                // surfaces.
                if (gZIPInputStream != null) {
                    try {
                        gZIPInputStream.close();
                    } catch (Throwable th2) {
                    }
                }
                throw th;
            }
            if (gZIPInputStream != null) {
                gZIPInputStream.close();
            }
        } catch (Throwable th3) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable th4) {
                }
            }
            throw th3;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        return transportResponse;
    }

    /**
     * Decodes through the platform ImageDecoder, passing a listener built from this instance. An
     * IOException is logged and yields null, so callers must handle a null bitmap.
     */
    public Bitmap decode(ByteBuffer byteBuffer, DecodeOptions decodeOptions) {
        ImageDecoder.Source source = ImageDecoder.createSource(byteBuffer);
        try {
            return ImageDecoder.decodeBitmap(source, new DecoderListener(this));
        } catch (IOException e) {
            Log.e("FlutterImageDecoderImplDefault", "Failed to decode image", e);
            return null;
        }
    }

    /**
     * Lists registrar class names declared as metadata on the discovery service and wraps each in
     * a ComponentRecord with 0 as its first argument. A missing PackageManager, service info or
     * application info only logs a warning, so the result is an empty list rather than an
     * exception.
     */
    public ArrayList discoverComponents() {
        List<String> list;
        ArrayList arrayList = new ArrayList();
        Context context = (Context) this.delegate;
        BaseBundle bundle = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                Log.w("ComponentDiscovery", "Context has no PackageManager.");
            } else {
                ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, (Class<?>) MlKitComponentDiscoveryService.class), 128);
                if (serviceInfo == null) {
                    Log.w("ComponentDiscovery", MlKitComponentDiscoveryService.class + " has no service info.");
                } else {
                    bundle = serviceInfo.metaData;
                }
            }
        } catch (PackageManager.NameNotFoundException unused) {
            Log.w("ComponentDiscovery", "Application info not found.");
        }
        if (bundle == null) {
            Log.w("ComponentDiscovery", "Could not retrieve metadata, returning empty list of registrars.");
            list = Collections.EMPTY_LIST;
        } else {
            List arrayList2 = new ArrayList();
            for (String str : bundle.keySet()) {
                // A key counts only if its value is the registrar marker and it starts with the
                // 31-character prefix. substring(31) removes exactly that prefix, so the prefix
                // followed by com.example.Foo yields com.example.Foo.
                if ("com.google.firebase.components.ComponentRegistrar".equals(bundle.get(str)) && str.startsWith("com.google.firebase.components:")) {
                    arrayList2.add(str.substring(31));
                }
            }
            list = arrayList2;
        }
        for (String str2 : list) {
            arrayList.add(new ComponentRecord(0, str2));
        }
        return arrayList;
    }

    /**
     * Looks up string resource name, localized to languageTag when one is given, and returns
     * null if no resource has that name. With a tag, a copied configuration gets the new locale,
     * so the base context's own configuration stays unchanged.
     */
    public String getStringResource(String name, String languageTag) {
        Context context = ((LocaleContext) this.delegate).base;
        Context localized = context;
        if (languageTag != null) {
            Locale locale = LocaleContext.forTag(languageTag);
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(locale);
            localized = context.createConfigurationContext(configuration);
        }
        // The package name always comes from the base context, so the lookup targets the same
        // package with or without a locale.
        String packageName = context.getPackageName();
        int identifier = localized.getResources().getIdentifier(name, "string", packageName);
        // getIdentifier returns 0 when no resource matches, and that case is reported as null
        // rather than an exception.
        if (identifier == 0) {
            return null;
        }
        return localized.getResources().getString(identifier);
    }

    /**
     * Errors from the presence source are ignored once the holder is inactive. Otherwise they are
     * logged and a refresh is requested through the retry task, if one is set.
     */
    @Override
    public void onError(Throwable error) {
        CameraPresenceHolder service = (CameraPresenceHolder) this.delegate;
        if (!service.active.get()) {
            return;
        }
        DebugFlags.error("CameraPresencePrvdr", "Error from source camera presence observable. Triggering refresh.", error);
        RetryTask refreshTask = service.refreshTask;
        if (refreshTask != null) {
            refreshTask.retry();
        }
    }

    /**
     * Removal is skipped while the listener's active flag is true, so only inactive listeners are
     * taken out. The list is locked during removal, and removing an absent listener changes
     * nothing.
     */
    public void unregister(Listener eventListener) {
        if (eventListener.active) {
            return;
        }
        ListenerRegistry bus = (ListenerRegistry) this.delegate;
        synchronized ((ArrayList) bus.listeners) {
            ((ArrayList) bus.listeners).remove(eventListener);
        }
    }

    /**
     * Forwards the field number and target unchanged to the MessageWriter delegate.
     */
    public void writeMessage(int fieldNumber, WriteTarget writeTarget) {
        ((MessageWriter) this.delegate).write(fieldNumber, writeTarget);
    }

    /**
     * Closes the CameraImage delegate and ignores the error argument. Whatever close throws,
     * checked or not, is rethrown unwrapped through sneakyThrow.
     */
    @Override
    public void onFailure(Exception error) {
        try {
            ((CameraImage) this.delegate).close();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Writes a group-encoded field. A tag with wire type 3 for fieldNumber comes first, then the
     * nested value through fieldWriter, then a tag with wire type 4 for the same field, so the
     * value needs no length prefix.
     */
    public void writeGroup(int fieldNumber, Object value, FieldWriter fieldWriter) {
        MessageWriter messageWriter = (MessageWriter) this.delegate;
        MessageValue messageValue = (MessageValue) value;
        messageWriter.tag(fieldNumber, 3);
        fieldWriter.write(messageValue, messageWriter.output);
        messageWriter.tag(fieldNumber, 4);
    }

    /**
     * One-shot setter: the precondition requires the result to be still null, so a second call
     * fails it. The returned label is built from this instance's own toString, not from the stored
     * value.
     */
    @Override
    public Object attachCompleter(ShutdownCause value) {
        ListFuture result = (ListFuture) this.delegate;
        Preconditions.checkState("The result can only set once!", result.result == null);
        result.result = value;
        return "ListFuture[" + this + "]";
    }

    /**
     * Handles only the activateSystemCursor method. Any other name, or a null controller, returns
     * without answering methodResult. The cursor kind comes from the kind entry of the arguments
     * map.
     */
    @Override
    public void onMethodCall(MethodCall methodCall, MethodResult methodResult) {
        CursorHolder service = (CursorHolder) this.delegate;
        if (((CursorController) service.controller) == null) {
            return;
        }
        String method = (String) methodCall.method;
        try {
            // The hash comparison is a quick pre-check before the string equality that decides the
            // match.
            if (method.hashCode() != -1307105544 || !method.equals("activateSystemCursor")) {
                return;
            }
            String strKind = (String) ((HashMap) methodCall.arguments).get("kind");
            try {
                ((CursorController) service.controller).activate(strKind);
            } catch (Exception e) {
                // Failures from activate get their own message. Anything else thrown in this
                // block, such as a ClassCastException when arguments is not a HashMap, lands in
                // the outer handler.
                methodResult.error("error", "Error when setting cursors: " + e.getMessage(), null);
                return;
            }
            methodResult.success(Boolean.TRUE);
        } catch (Exception e2) {
            methodResult.error("error", "Unhandled error: " + e2.getMessage(), null);
        }
    }

    /**
     * Stores any object as the delegate. send expects a TransportConfig here, and an encoder
     * instance expects an EncoderConfig.
     */
    public SurfaceCallback(Object transportConfig) {
        this.delegate = transportConfig;
    }

    /**
     * Leaves delegate null, so every method that dereferences it throws until it is assigned.
     */
    public SurfaceCallback() {
    }

    /**
     * E is inferred as RuntimeException at the call site, so this rethrows checked exceptions
     * without declaring them and never returns normally. The RuntimeException return type only
     * lets callers write throw.
     */
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable exception) throws E {
        throw (E) exception;
    }
}
