package unnamed;

/** Failure listener of a task or future. */
public interface Shutdownable {
    void onFailure(Exception e);
}
