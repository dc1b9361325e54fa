/*
 * Records, as two fixed flags, whether the GPS and the network location providers can each be
 * used.
 */
package unnamed;

/** Which location providers are usable. */
public class PermissionState {
    public final boolean gpsUsable;
    public final boolean networkUsable;

    public PermissionState(boolean gpsUsable, boolean networkUsable) {
        this.gpsUsable = gpsUsable;
        this.networkUsable = networkUsable;
    }
}
