package unnamed;

/** Success listener of a task or future. */
public interface ResultHandler {
    void onSuccess(Object result);
}
