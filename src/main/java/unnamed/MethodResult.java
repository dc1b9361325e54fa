package unnamed;

/** The reply sink of a method-channel call. */
public interface MethodResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
