package unnamed;

/** Configuration for an open helper: the database name and its schema callback. */
public class DatabaseConfigBuilder {
    public final String name;
    public final NoBackupPath callback;

    public DatabaseConfigBuilder(String name, NoBackupPath callback) {
        this.name = name;
        this.callback = callback;
    }
}
