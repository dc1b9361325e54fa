package unnamed;

/** Result of an asynchronous operation. */
public interface Task {
    boolean isSuccessful();

    Object getResult();
}
