package unnamed;

/** Receives pushed values: a new camera list, a source error, and method calls. */
public interface Dispatcher extends MethodCallHandler {
    void updateCameras(Object newCameras);

    void onError(Throwable error);
}
