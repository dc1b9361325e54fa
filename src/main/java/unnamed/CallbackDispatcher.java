/*
 * Routes framework callbacks to one of many target objects, with one class standing in for many
 * listener interfaces. Each instance pairs a numeric kind with a target; every interface method
 * casts the target to the type it expects and, where several uses share a method, switches on kind
 * to pick the branch. The main paths are camera frames flowing into a small focus-settled buffer
 * or into barcode scanning, camera shutdown that waits for every open camera to release, and
 * platform method calls from the Flutter side that check permissions, start or stop the duty
 * service, or open navigation.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.Image;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;
import com.google.mlkit.vision.common.InputImage;
import com.resqph.resq_responder.MainActivity;
import com.resqph.resq_responder.ResponderDutyService;

import io.flutter.view.TextureRegistry;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallbackDispatcher implements Shutdownable, KeyEventReplyHandler, ValueSink, SurfaceSetup, FutureTransformer, ResultHandler, ValueMapper, ShutdownCallback, VoidMapper, MethodCallHandler, ZoomSuggestionOptions.ZoomCallback, DatabaseFactory {

    /**
     * Selects the branch in methods that serve several uses; methods with a single use ignore it.
     */
    public final int kind;
    /**
     * Cast to a different type in each method, so the kind and the interface the instance is
     * handed to must match what the target really is, or the cast throws ClassCastException.
     */
    public final Object target;

    /**
     * Always uses kind 14 and keeps only the producer as the target, for use as a surface
     * provider.
     */
    public CallbackDispatcher(BarcodeAnalyzer analyzer, TextureRegistry.SurfaceProducer producer) {
        this.kind = 14;
        this.target = producer;
    }

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(Object response) {
        // Kind 4 ignores the response and re-invokes the handler with its own stored state; kind
        // 15 forwards barcode results; any other kind treats the target as a plain success
        // callback.
        switch (this.kind) {
            case 4 -> {
                CameraStateHandler handler = (CameraStateHandler) this.target;
                handler.invoke(handler.state);
            }
            case 5 -> {
                LocationHandler h = (LocationHandler) this.target;
                h.onLocation((Location) response);
            }
            case 15 -> ((ProcessSuccessHandler) this.target).invoke(response);
            default -> ((SuccessCallback) this.target).invoke(response);
        }
    }

    @Override
    public void reply(Object reply) {
        // The target is another dispatcher whose own target receives the answer, so this works
        // only when built around a dispatcher wrapping a CameraRemovalChecker.
        CallbackDispatcher c = (CallbackDispatcher) this.target;
        // A null reply or one whose "handled" field cannot be read counts as not handled.
        boolean isBeingHandled = false;
        if (reply != null) {
            try {
                isBeingHandled = ((JSONObject) reply).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((CameraRemovalChecker) c.target).onHandled(isBeingHandled);
    }

    @Override
    public void onSurfaceRequested(SurfaceRequest request) {
        TextureRegistry.SurfaceProducer producer = (TextureRegistry.SurfaceProducer) this.target;
        // The callback is attached before the size is set and the surface taken, so it is already
        // in place for anything the producer reports about this surface.
        producer.setCallback(new SurfaceCallback(request));
        int width = request.resolution.getWidth();
        int height = request.resolution.getHeight();
        producer.setSize(width, height);
        Surface surface = producer.getSurface();
        // Each request gets its own single-thread executor, on which the releaser runs once the
        // surface is no longer needed; the executor is then shut down.
        ExecutorService dispatcher = Executors.newSingleThreadExecutor();
        request.provideSurface(surface, dispatcher, new SurfaceReleaser(1, surface) {
            @Override
            public void accept(Object result) {
                super.accept(result);
                dispatcher.shutdown();
            }
        });
    }

    @Override
    public void onImageAvailable(ImageSource reader) {
        switch (this.kind) {
            // The pending count is raised under the holder's lock before dispatch, so code reading
            // it under the same lock already sees this image.
            case 13 -> {
                ImageAnalysisHolder h = (ImageAnalysisHolder) this.target;
                synchronized (h.lock) {
                    ++h.pendingImages;
                }
                h.dispatchImage(reader);
            }
            default -> {
                ImageAnalyzerState s = (ImageAnalyzerState) this.target;
                try {
                    CameraImage imageProxy = reader.acquireLatestImage();
                    if (imageProxy != null) {
                        CameraBuffer cb = s.buffer;
                        // Fails with NullPointerException if no buffer is set.
                        cb.getClass();
                        ImageInfo imageInfo = imageProxy.getImageInfo();
                        Object evicted = null;
                        CaptureMetadata captureResult;
                        // Only camera2-backed frames carry capture metadata; any other frame
                        // leaves it null and is closed unbuffered.
                        if (imageInfo instanceof Camera2ImageInfo) {
                            captureResult = ((Camera2ImageInfo) imageInfo).captureResult;
                        } else {
                            captureResult = null;
                        }
                        // Only frames with settled focus, exposure and white balance are buffered.
                        if (captureResult == null
                                || (captureResult.getAfState() != AfState.LOCKED_FOCUSED
                                        && captureResult.getAfState() != AfState.PASSIVE_FOCUSED
                                || (captureResult.getAeState() != AeState.CONVERGED
                                        || captureResult.getAwbState() != AwbState.CONVERGED))) {
                            cb.discardListener.getClass();
                            imageProxy.close();
                        } else {
                            // The deque holds at most three frames, newest first: with three held,
                            // the oldest is polled out before the new one is added, so the size
                            // stays at 3.
                            synchronized (cb.lock) {
                                if (((ArrayDeque) cb.images).size() >= 3) {
                                    evicted = cb.pollOldest();
                                }
                                ((ArrayDeque) cb.images).addFirst(imageProxy);
                            }

                            if (cb.discardListener != null && evicted != null) {
                                ((CameraImage) evicted).close();
                            }
                        }
                    }
                } catch (IllegalStateException e) {
                    // A failed acquire is only logged, and only when debug logging is on; the
                    // frame is simply skipped.
                    if (DebugFlags.isLoggable()) {
                        Log.e("CXCP", "Failed to acquire latest image");
                    }
                }
            }
        }
    }

    public void analyze(ImageRequest request) {
        switch (this.kind) {
            // Kind 7 only forwards to the wrapped dispatcher, which holds the real analyzer.
            case 7 -> {
                CallbackDispatcher callback = (CallbackDispatcher) this.target;
                callback.analyze(request);
            }
            default -> {
                ImageInfo imageInfo = request.imageInfo;
                BarcodeAnalyzer analyzer = (BarcodeAnalyzer) this.target;
                Image mediaImage = request.proxy.getImage();
                // A proxy with no media image is closed at once so the camera can deliver the next
                // frame.
                if (mediaImage == null) {
                    request.close();
                } else {
                    ExposureMode exposureMode = analyzer.exposureMode;
                    ScanErrorCallback errorCallback = analyzer.errorCallback;
                    ExposureMode normalMode = ExposureMode.NORMAL;
                    // In NORMAL exposure mode the first frame sets the throttle flag and schedules
                    // a delayed action after throttleMillis; frames arriving while the flag is set
                    // are closed unanalyzed. Other modes skip throttling.
                    if (exposureMode == normalMode && analyzer.throttled) {
                        request.close();
                    } else {
                        if (exposureMode == normalMode) {
                            analyzer.throttled = true;
                            (new Handler(Looper.getMainLooper())).postDelayed(new DelayedAction(17, analyzer), analyzer.throttleMillis);
                        }

                        // The box and flag are shared by the success, failure and completion
                        // handlers below and by finish, so every path closes the frame through the
                        // same state.
                        ResultBox resultBox = new ResultBox();
                        AtomicBoolean hasFailed = new AtomicBoolean(false);

                        InputImage inputImage;
                        try {
                            if (analyzer.convertToBitmap) {
                                Bitmap bitmap = BitmapConverter.toBitmap(request);
                                try {
                                    // The processed bitmap goes into the box and the source bitmap
                                    // is recycled even if processing throws; the scanner input is
                                    // built from the processed copy.
                                    resultBox.value = FrameBitmapProcessor.process(bitmap);
                                } finally {
                                    bitmap.recycle();
                                }

                                inputImage = InputImage.fromBitmap((Bitmap) resultBox.value, imageInfo.getRotationDegrees());
                            } else {
                                inputImage = (InputImage) analyzer.imageConverter.convert(mediaImage, imageInfo.getRotationDegrees());
                            }
                        } catch (Exception exception) {
                            // A conversion failure closes the frame, reports the message, or the
                            // exception text when there is none, and returns before any scanning.
                            BarcodeAnalyzer.finish(hasFailed, resultBox, request);
                            String feedback = exception.getLocalizedMessage();
                            errorCallback.invoke(feedback == null ? exception.toString() : feedback);
                            return;
                        }

                        // Fails with NullPointerException if the converter returned null.
                        inputImage.getClass();
                        BarcodeScanner scanner = analyzer.scanner;
                        // With no scanner set, the frame is closed without scanning and no error
                        // is reported.
                        if (scanner == null) {
                            BarcodeAnalyzer.finish(hasFailed, resultBox, request);
                        } else {
                            try {
                                Task barcodeTask = scanner.process(inputImage);
                                // The kind 15 dispatcher hands scan results to the success handler
                                // through onSuccess.
                                ProcessSuccessHandler successHandler = new ProcessSuccessHandler(analyzer, request, inputImage, hasFailed, resultBox);
                                CallbackDispatcher handler = new CallbackDispatcher(15, successHandler);
                                TaskImpl task = (TaskImpl) barcodeTask;
                                task.getClass();
                                // All three listeners run on the main-thread executor; the
                                // completion listener is attached last and receives the same flag,
                                // box and request.
                                TaskExecutor executor = ExecutorHolder.mainThread;
                                task.addOnSuccessListener(executor, handler);
                                task.addOnFailureListener(executor, new ProcessCompleteHandler(analyzer, hasFailed, resultBox, request));
                                task.addOnCompleteListener(executor, new ProcessFinalizer(hasFailed, resultBox, request));
                            } catch (Exception exception) {
                                BarcodeAnalyzer.finish(hasFailed, resultBox, request);
                                String feedback = exception.getLocalizedMessage();
                                errorCallback.invoke(feedback == null ? exception.toString() : feedback);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public Object applyVoid(Object value) {
        VoidMapperHolder v = (VoidMapperHolder) this.target;
        return (Void) v.invoke(value);
    }

    @Override
    public boolean setZoom(float value) {
        // Returns false only when no camera is bound; with a camera but no control it still
        // returns true without zooming.
        ZoomHolder holder = (ZoomHolder) this.target;
        try {
            BarcodeAnalyzer analyzer = holder.analyzer;
            analyzer.getClass();
            Camera camera = analyzer.camera;
            if (camera == null) {
                throw new CameraUnavailableException();
            }
            CameraControl controller = camera.getCameraControl();
            if (controller != null) {
                ((CameraControlImpl) controller).setZoomRatio(value);
            }
            return true;
        } catch (CameraUnavailableException ce) {
            return false;
        }
    }

    @Override
    public FutureResult apply(Object reply) {
        ServiceHolder s = (ServiceHolder) this.target;
        return (FutureResult) s.invoke(reply);
    }

    @Override
    public Database create(DatabaseConfigBuilder configuration) {
        Context context = (Context) this.target;

        String name = configuration.name;
        NoBackupPath callback = configuration.callback;
        callback.getClass();
        // A null or empty name never opens a helper; it goes to LogUtil.fail instead.
        if (name != null && name.length() != 0) {
            return new DatabaseOpenHelper(context, name, callback, true, true);
        }

        LogUtil.fail("Must set a non-null database name to a configuration that uses the no backup directory.");
        return null;
    }

    @Override
    public Object attachCompleter(ShutdownCause cause) {
        switch (this.kind) {
            // Kind 0 arranges for the completer to be notified when the operation finishes and
            // returns a label naming the future.
            case 0 -> {
                ListenableOperation s = (ListenableOperation) this.target;
                s.invokeOnCompletion(new ServiceHolder(1, cause));
                return "Job.asListenableFuture";
            }
            case 1 -> {
                // Kind 1 only stores the completer under the repository lock; the default branch
                // builds the repository's deinit future from a kind 1 dispatcher, so this is how
                // that future gets its completer.
                CameraRepository repo = (CameraRepository) this.target;
                synchronized (repo.lock) {
                    repo.deinitCompleter = cause;
                }

                return "CameraRepository-deinit";
            }
            default -> {
                CameraShutdown shutdown = (CameraShutdown) this.target;
                // Shutdown order: stop the camera factory, reset the rotation source, then release
                // cameras and wait for them.
                shutdown.cameraFactory.shutdown();
                // The rotation value is touched only if already initialized, so shutdown does not
                // create it; its listener is disabled, its listeners cleared and the rotation set
                // to -1.
                if (shutdown.rotationProvider.isInitialized()) {
                    LiveValue value = (LiveValue) shutdown.rotationProvider.getValue();
                    synchronized (value.lock) {
                        value.orientationListener.disable();
                        value.listeners.clear();
                        value.rotation = -1;
                    }
                }
                CameraRepository repository = shutdown.cameraRepository;
                FutureResult waitForCameraClose;
                // Everything below runs under the repository lock, so cameras cannot be added
                // while they are being moved to releasing.
                synchronized (repository.lock) {
                    boolean allClosed = repository.cameras.isEmpty();
                    waitForCameraClose = repository.deinitFuture;
                    // With no cameras the existing deinit future is reused, or a ready empty
                    // future when there is none.
                    if (allClosed) {
                        if (waitForCameraClose == null) {
                            waitForCameraClose = EmptyFuture.INSTANCE;
                        }
                    } else {
                        // The deinit future is created once and cached on the repository, so
                        // repeated shutdowns while cameras are still releasing wait on the same
                        // future.
                        if (waitForCameraClose == null) {
                            waitForCameraClose = FutureFactory.getFuture(new CallbackDispatcher(1, repository));
                            repository.deinitFuture = waitForCameraClose;
                        }

                        // Cameras are copied to the releasing set before each release starts and
                        // the map is cleared afterwards; each release gets a listener with the
                        // repository and that camera.
                        repository.releasingCameras.addAll(repository.cameras.values());
                        for (CameraInstance camInstance : (Collection<CameraInstance>) repository.cameras.values()) {
                            camInstance.release().addListener(new ListenerAction(7, repository, camInstance), ExecutorProvider.directExecutor());
                        }

                        repository.cameras.clear();
                    }
                }

                // The shutdown's final step runs on its executor only after all cameras have
                // closed, carrying the cause it must signal.
                waitForCameraClose.addListener(new ListenerAction(9, shutdown, cause), shutdown.executor);
                return "CameraX shutdownInternal";
            }
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        MainActivity activity = (MainActivity) this.target;

        String method = (String) call.method;
        // Each case first matches a hash of the method name and then confirms it with equals; a
        // name that matches a hash but not its string breaks out and falls through to the executor
        // below, like any other name.
        switch (method.hashCode()) {
            case -1542048078 -> {
                if (method.equals("integrationIdentity")) {
                    String integrationPackage = activity.getPackageName();
                    // Replies true only when the app's package name ends with ".integration".
                    result.success(integrationPackage.endsWith(".integration"));
                    return;
                }

                break;
            }
            case 314072302 -> {
                if (method.equals("reliabilityCheck")) {
                    String integrationPackage = activity.getPackageName();
                    // Outside such builds the check reports notImplemented instead of a result.
                    if (!integrationPackage.endsWith(".integration")) {
                        result.notImplemented();
                        return;
                    }

                    // Reports true when the sample payload is rejected.
                    boolean rejected = false;
                    try {
                        ReliabilityChecker.validateResponse(new JSONObject("{\"ok\":true}"));
                    } catch (Exception e) {
                        rejected = true;
                    }

                    result.success(rejected);
                    return;
                }

                break;
            }
            case 1427818632 -> {
                // Opens a fixed download page through a VIEW intent and replies with null.
                if (method.equals("download")) {
                    Intent i = new Intent("android.intent.action.VIEW", Uri.parse("https://www.app-download.example/responder.php"));
                    activity.startActivity(i);
                    result.success(null);
                    return;
                }

                break;
            }
            case 2102494577 -> {
                if (method.equals("navigate")) {
                    // Any failure, including a missing argument, a non-number, or out-of-range
                    // coordinates, ends in the same MAP error.
                    try {
                        Object latitudeArg = call.argument("latitude");
                        latitudeArg.getClass();
                        double latitude = ((Number) latitudeArg).doubleValue();
                        Object longitudeArg = call.argument("longitude");
                        longitudeArg.getClass();
                        double longitude = ((Number) longitudeArg).doubleValue();
                        // Coordinates must be finite and within the valid latitude/longitude ranges.
                        if (!(Math.abs(latitude) <= Double.MAX_VALUE) || !(Math.abs(longitude) <= Double.MAX_VALUE)
                                || !(-90.0 <= latitude) || !(latitude <= 90.0) || !(-180.0 <= longitude)
                                || !(longitude <= 180.0)) {
                            // For example, latitude 91.0 fails the range test, throws here, and is
                            // caught below as the MAP error.
                            throw new IllegalArgumentException("Failed requirement.");
                        }

                        // The coordinates are concatenated in Java's default double format, such
                        // as 14.5 and 121.0, to build a driving-directions request.
                        String uri = "https://www.google.com/maps/dir/?api=1&destination=" + latitude + ',' + longitude + "&travelmode=driving";
                        Intent i = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                        activity.startActivity(i);
                        result.success(null);
                        return;
                    } catch (Exception e) {
                        result.error("MAP", "No navigation app available.", null);
                        return;
                    }
                }

                break;
            }
            case 3095254 -> {
                if (method.equals("duty")) {
                    try {
                        Object on = call.argument("on");
                        // Only an argument equal to Boolean.TRUE turns duty on; a missing, false
                        // or other value stops the service.
                        boolean turnOn = Intrinsics.areEqual(on, Boolean.TRUE);
                        boolean share = Intrinsics.areEqual(call.argument("share"), Boolean.TRUE);

                        if (turnOn) {
                            int api = Build.VERSION.SDK_INT;
                            // On API 33 and later, notifications must already be granted before
                            // duty can start.
                            if (api >= Build.VERSION_CODES.TIRAMISU && activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                                throw new IllegalStateException("Allow notifications first, then start duty.");
                            }

                            if (share) {
                                // Sharing location needs only one of coarse or fine; the start
                                // fails only when both are denied.
                                if (activity.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED
                                        && activity.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {

                                    throw new IllegalStateException("Allow location first, then start duty.");
                                }
                            }

                            // The share choice travels to the service as a boolean extra.
                            Intent service = new Intent(activity, ResponderDutyService.class).putExtra("share", share);
                            // API 26 and later go through the foreground start path; older
                            // versions use a plain startService.
                            if (api >= Build.VERSION_CODES.O) {
                                ServiceStarter.startForegroundService(activity, service);
                            } else {
                                activity.startService(service);
                            }
                        } else {
                            activity.stopService(new Intent(activity, ResponderDutyService.class));
                        }

                        result.success(null);
                        return;
                    } catch (Exception e) {
                        // The exception message, such as a missing permission, is sent back under
                        // the DUTY code.
                        result.error("DUTY", e.getMessage(), null);
                        return;
                    }
                }

                break;
            }
            case 1133704324 -> {
                if (method.equals("permissions")) {
                    List<String> missing = new ArrayList<>();

                    // Collects only permissions not yet granted; notifications are checked only on
                    // API 33 and later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                            missing.add("android.permission.POST_NOTIFICATIONS");
                        }
                    }

                    if (Intrinsics.areEqual(call.argument("location"), Boolean.TRUE)) {
                        // When fine location is missing, both fine and coarse are requested
                        // together.
                        if (activity.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                            missing.add("android.permission.ACCESS_FINE_LOCATION");
                            missing.add("android.permission.ACCESS_COARSE_LOCATION");
                        }
                    }

                    // No request is made when nothing is missing, and the reply is sent at once
                    // without waiting for the user's answer.
                    if (!missing.isEmpty()) {
                        String[] permissionsArray = missing.toArray(new String[0]);
                        // The request carries 922 as its request code.
                        activity.requestPermissions(permissionsArray, 922);
                    }

                    result.success(null);
                    return;
                }

                break;
            }
            default -> {
            }
        }

        // Any other method is handled off the main thread.
        ReliabilityChecker.executor.execute(new TaskRunnable(call, activity, result, 10));
    }

    @Override
    public void onFailure(Exception event) {
        switch (this.kind) {
            // Kind 6 reports a fixed position-acquisition error whatever the exception was.
            case 6 -> {
                LocationHandler h = (LocationHandler) this.target;
                Log.e("Geolocator", "Error trying to get last the last known GPS location");
                h.onError(LocationError.errorWhileAcquiringPosition);
            }
            default -> {
                ErrorCallbackHandler s = (ErrorCallbackHandler) this.target;
                // The localized message is preferred; the exception's text is used when it is
                // null.
                String feedback = event.getLocalizedMessage();
                if (feedback == null) {
                    feedback = event.toString();
                }

                s.invoke(feedback);
            }
        }
    }

    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 3 -> {
                ResultHolder h = (ResultHolder) this.target;
                MethodResult result = h.result;
                // A failed task and a null response both report the location-services-disabled
                // error.
                if (!task.isSuccessful()) {
                    LocationError locationServicesDisabled = LocationError.locationServicesDisabled;
                    result.error(locationServicesDisabled.toString(), locationServicesDisabled.toDescription(), null);
                } else {
                    LocationResponse response = (LocationResponse) task.getResult();
                    if (response != null) {
                        PermissionState state = response.settings.states;
                        // Missing states count as unusable, so a response without them replies
                        // false rather than an error.
                        boolean gpsUsable = state != null && state.gpsUsable;
                        boolean networkUsable = state != null && state.networkUsable;
                        result.success(gpsUsable || networkUsable);
                    } else {
                        LocationError locationServicesDisabled = LocationError.locationServicesDisabled;
                        result.error(locationServicesDisabled.toString(), locationServicesDisabled.toDescription(), null);
                    }
                }
            }
            default -> {
                // Any other kind closes the scanner once the task finishes, whether it succeeded
                // or failed.
                BarcodeScanner scanner = (BarcodeScanner) this.target;
                task.getClass();
                scanner.close();
            }
        }
    }
}
