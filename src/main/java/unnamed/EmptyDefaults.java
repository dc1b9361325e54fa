/*
 * Holds a shared ClientState whose three parts are all null, and a mutable static slot for the
 * current state that starts as null.
 */
package unnamed;

public abstract class EmptyDefaults {
   public static final ClientState EMPTY_STATE = new ClientState(null, null, null);
   public static ClientState currentState;
}
