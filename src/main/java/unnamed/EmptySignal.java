package unnamed;

/** The empty Signal. */
public final class EmptySignal implements Signal {
}
