package unnamed;

/** A task's failure message as text; the same callback as ScanErrorCallback. */
public interface ErrorCallbackHandler extends ScanErrorCallback {
}
