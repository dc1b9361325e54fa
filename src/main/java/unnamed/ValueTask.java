package unnamed;

/** Work that yields a value. */
public interface ValueTask {
    Object call() throws Exception;
}
