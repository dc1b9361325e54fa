package unnamed;

/** Holds the message info factories that SurfaceCallback picked. */
public class MessageInfoHolder {
    public MessageInfoFactory[] factories;
}
