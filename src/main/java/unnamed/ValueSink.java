package unnamed;

/** Image-reader listener: a new frame can be acquired. */
public interface ValueSink {
    void onImageAvailable(ImageSource reader);
}
