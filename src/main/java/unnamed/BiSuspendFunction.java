package unnamed;

/** A one-parameter suspend function: the argument plus the caller's Continuation. */
public interface BiSuspendFunction {
    Object invoke(Object argument, Object continuation);
}
