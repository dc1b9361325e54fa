package unnamed;

/** The built-in message info factory, by variant. */
public class DefaultConfig implements MessageInfoFactory {
    public static final DefaultConfig INSTANCE = new DefaultConfig(0);
    public final int variant;

    public DefaultConfig(int variant) {
        this.variant = variant;
    }
}
