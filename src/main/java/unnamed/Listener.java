package unnamed;

/** A registered event listener; while active it is not removed. */
public class Listener {
    public boolean active;
}
