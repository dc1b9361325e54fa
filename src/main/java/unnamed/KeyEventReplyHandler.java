package unnamed;

/** Receives the key-event channel's reply: a JSONObject with "handled", or null. */
public interface KeyEventReplyHandler {
    void reply(Object reply);
}
