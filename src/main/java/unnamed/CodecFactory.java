package unnamed;

/** The codec schema runtime, loaded with SurfaceCallback's default variant. */
public final class CodecFactory {
    public static final CodecFactory INSTANCE = new CodecFactory();

    private CodecFactory() {
    }
}
