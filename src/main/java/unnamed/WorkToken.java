package unnamed;

/** One start/stop request for a work id. */
public final class WorkToken {
    public final GenerationalWorkId id;

    public WorkToken(GenerationalWorkId id) {
        this.id = id;
    }
}
