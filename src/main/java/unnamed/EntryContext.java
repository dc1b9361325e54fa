package unnamed;

/** The context an entry is processed in. */
public class EntryContext {
}
