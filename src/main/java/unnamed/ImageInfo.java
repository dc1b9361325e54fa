package unnamed;

/** Frame metadata. */
public interface ImageInfo {
    int getRotationDegrees();
}
