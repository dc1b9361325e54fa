package unnamed;

/** A nested message written as a group. */
public class MessageValue {
}
