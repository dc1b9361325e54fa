package unnamed;

/** A shared box for the processed bitmap. */
public class ResultBox {
    public Object value;
}
