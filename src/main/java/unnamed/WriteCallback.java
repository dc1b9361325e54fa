package unnamed;

/** Reply callback for a sent message. */
public interface WriteCallback {
}
