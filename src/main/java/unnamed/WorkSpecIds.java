/*
 * Builds a spec's generational id from its id and generation.
 */
package unnamed;

/** Work spec id helpers. */
public final class WorkSpecIds {
    public static GenerationalWorkId generationalId(WorkSpecRecord spec) {
        return new GenerationalWorkId(spec.id, spec.generation);
    }
}
