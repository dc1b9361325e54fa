package unnamed;

/** Upload settings: the JSON encoder (a SurfaceCallback over an EncoderConfig) and the read timeout. */
public class TransportConfig {
    public final SurfaceCallback encoder;
    public final int readTimeout;

    public TransportConfig(SurfaceCallback encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }
}
