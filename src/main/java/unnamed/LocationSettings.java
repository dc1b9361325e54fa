package unnamed;

/** The location settings a settings check found; states may be missing. */
public class LocationSettings {
    public final PermissionState states;

    public LocationSettings(PermissionState states) {
        this.states = states;
    }
}
