package unnamed;

/** Completion listener of a task, called on success or failure. */
public interface ValueMapper {
    void onComplete(Task task);
}
