package unnamed;

/** A session: its close handler and whether it has completed. */
public final class SessionController {
    public final CloseHandler handler;
    public volatile boolean completed;

    public SessionController(CloseHandler handler) {
        this.handler = handler;
    }
}
