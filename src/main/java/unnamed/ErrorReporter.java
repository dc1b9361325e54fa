package unnamed;

/** Replies to a platform call with the error that ended it. */
public final class ErrorReporter implements Runnable {
    public final MethodResult result;
    public final Exception error;

    public ErrorReporter(MethodResult result, Exception error) {
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        this.result.error("RESPONDER", this.error.getMessage(), null);
    }
}
