package unnamed;

/** A stream: its close handler and whether it has completed. */
public final class StreamController {
    public final CloseHandler handler;
    public volatile boolean completed;

    public StreamController(CloseHandler handler) {
        this.handler = handler;
    }
}
