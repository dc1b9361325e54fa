package unnamed;

/** Maps a future's value to Void (null). */
public interface VoidMapper {
    Object applyVoid(Object value);
}
