package unnamed;

/** Reports an error as text. */
public interface ScanErrorCallback {
    void invoke(String message);
}
