package unnamed;

/** A plain success callback. */
public interface SuccessCallback {
    void invoke(Object result);
}
