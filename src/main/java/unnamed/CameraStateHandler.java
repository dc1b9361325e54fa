package unnamed;

/** A pending location action and the state it runs with again once the settings check succeeds. */
public abstract class CameraStateHandler {
    public final Object state;

    protected CameraStateHandler(Object state) {
        this.state = state;
    }

    public abstract void invoke(Object state);
}
