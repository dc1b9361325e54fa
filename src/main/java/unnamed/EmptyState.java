package unnamed;

/** Stateless delegate of SurfaceCallback variant 5. */
public final class EmptyState {
    public static final EmptyState INSTANCE = new EmptyState();

    private EmptyState() {
    }
}
