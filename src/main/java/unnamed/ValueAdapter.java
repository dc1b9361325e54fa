package unnamed;

/** Element of the ordered adapter list handed to the variant 1 controller. */
public interface ValueAdapter {
}
