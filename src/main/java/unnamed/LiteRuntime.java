package unnamed;

/** The message runtime, loaded with SurfaceCallback variant 1. */
public final class LiteRuntime {
    public static final LiteRuntime INSTANCE = new LiteRuntime();

    private LiteRuntime() {
    }
}
