package unnamed;

/** Factory for SQLite open helpers. */
public interface DatabaseFactory {
    Database create(DatabaseConfigBuilder configuration);
}
