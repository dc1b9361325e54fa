package unnamed;

/** Synchronous mapping that SurfaceCallback.apply wraps as a ready future. */
public interface MapFunction {
    Object map(Object input);
}
