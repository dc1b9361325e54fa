package unnamed;

/** Maps any value to Void: the value is dropped. */
public class VoidMapperHolder {
    public Object invoke(Object value) {
        return null;
    }
}
