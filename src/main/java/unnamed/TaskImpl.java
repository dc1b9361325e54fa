/*
 * Wraps a ShutdownCause completion as a Task. Each add method registers one callback that runs on
 * the given executor once the task is done and checks failure() at that point, so a success
 * listener is skipped after a failure and a failure listener after a success. A complete listener
 * runs in both cases. Each add returns this, so calls can be chained.
 */
package unnamed;

import java.util.concurrent.Executor;

/** A task completed once with a result or an exception; each listener runs on its executor once done. */
public class TaskImpl extends ShutdownCause implements Task {
    @Override
    public boolean isSuccessful() {
        // Before completion this is false, even though no failure has been recorded yet.
        return isDone() && failure() == null;
    }

    @Override
    public Object getResult() {
        return value();
    }

    public TaskImpl addOnSuccessListener(Executor executor, ResultHandler listener) {
        addListener(() -> {
            if (failure() == null) {
                listener.onSuccess(value());
            }
        }, executor);
        return this;
    }

    public TaskImpl addOnFailureListener(Executor executor, Shutdownable listener) {
        addListener(() -> {
            if (failure() != null) {
                listener.onFailure((Exception) failure());
            }
        }, executor);
        return this;
    }

    public TaskImpl addOnCompleteListener(Executor executor, ValueMapper listener) {
        addListener(() -> listener.onComplete(this), executor);
        return this;
    }
}
