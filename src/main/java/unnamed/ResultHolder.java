package unnamed;

/** The pending reply of an "are location services usable?" query. */
public class ResultHolder {
    public final MethodResult result;

    public ResultHolder(MethodResult result) {
        this.result = result;
    }
}
