package unnamed;

/** Camera release and shutdown steps, selected by kind. */
public class ListenerAction implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ListenerAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            // A camera has closed: the last one to close completes the repository's deinit future.
            case 7 -> {
                CameraRepository repo = (CameraRepository) first;
                ShutdownCause completer = null;
                synchronized (repo.lock) {
                    repo.releasingCameras.remove(second);
                    if (repo.releasingCameras.isEmpty()) {
                        completer = repo.deinitCompleter;
                        repo.deinitFuture = null;
                        repo.deinitCompleter = null;
                    }
                }
                if (completer != null) {
                    completer.complete(null);
                }
            }
            // The shutdown's last step: signal its cause.
            default -> ((ShutdownCause) second).complete(null);
        }
    }
}
