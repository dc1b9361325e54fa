package unnamed;

/** Common base of value events. */
public abstract class RecordBase {
}
