/*
 * Lists two geolocation failures; each constant's name serves as its error code, and toDescription
 * returns its fixed human-readable message.
 */
package unnamed;

/** Geolocation error codes; the name is the code. */
public enum LocationError {
    errorWhileAcquiringPosition("An unexpected error occurred while trying to acquire the device's position."),
    locationServicesDisabled("Location services are disabled. To receive location updates the location services should be enabled.");

    private final String description;

    LocationError(String description) {
        this.description = description;
    }

    public String toDescription() {
        return description;
    }
}
