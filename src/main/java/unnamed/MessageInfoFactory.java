package unnamed;

/** Source of per-message schema info; several are tried in order. */
public interface MessageInfoFactory {
}
