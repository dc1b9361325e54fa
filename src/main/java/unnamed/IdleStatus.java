package unnamed;

/** The single idle Status. */
public final class IdleStatus implements Status {
    public static final IdleStatus INSTANCE = new IdleStatus();

    private IdleStatus() {
    }
}
