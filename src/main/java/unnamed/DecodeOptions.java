package unnamed;

/** Options of an image decode; the default decoder uses none. */
public class DecodeOptions {
}
