/*
 * An immutable camera identity whose equality and hash cover the ID and both extras, so it can
 * serve as a map or set key.
 */
package unnamed;

import java.util.Objects;

/** Camera identity value: an ID plus two optional extras. */
public final class CameraIdentifier {
    private final String cameraId;
    private final Object extra1;
    private final Object extra2;

    public CameraIdentifier(String cameraId, Object extra1, Object extra2) {
        this.cameraId = cameraId;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    public String getCameraId() {
        return cameraId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CameraIdentifier)) {
            return false;
        }
        CameraIdentifier other = (CameraIdentifier) o;
        // cameraId is compared with equals, so it must not be null; the extras may be null.
        return cameraId.equals(other.cameraId) && Objects.equals(extra1, other.extra1) && Objects.equals(extra2, other.extra2);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cameraId, extra1, extra2);
    }

    @Override
    public String toString() {
        // Only the ID is printed, so two unequal identifiers that share an ID print alike.
        return "CameraIdentifier{" + cameraId + "}";
    }
}
