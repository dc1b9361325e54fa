package unnamed;

/** Work run for its effect. */
public interface VoidTask {
    void call() throws Exception;
}
