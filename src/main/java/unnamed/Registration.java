package unnamed;

/** Record type keyed by its encoder's field descriptors. */
public final class Registration {
}
