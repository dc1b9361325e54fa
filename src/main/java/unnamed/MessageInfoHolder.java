package unnamed;

// Composite message info factory: its factories are tried in order.
public class MessageInfoHolder {
    public MessageInfoFactory[] factories;
}
