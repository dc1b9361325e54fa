package unnamed;

/** An open SQLite helper. */
public interface Database {
}
