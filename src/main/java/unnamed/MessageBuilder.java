package unnamed;

/** Sends a JSON payload; an unusable payload throws IllegalArgumentException. */
public interface MessageBuilder {
    void send(JsonPayload payload);
}
