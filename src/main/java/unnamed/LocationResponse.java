package unnamed;

/** Result of a location-settings check. */
public class LocationResponse {
    public final LocationSettings settings;

    public LocationResponse(LocationSettings settings) {
        this.settings = settings;
    }
}
