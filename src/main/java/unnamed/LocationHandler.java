package unnamed;

import android.location.Location;

/** Position and error callbacks of a last-known-position request. */
public interface LocationHandler {
    void onLocation(Location location);

    void onError(LocationError error);
}
