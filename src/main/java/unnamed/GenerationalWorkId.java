/*
 * Pairs a work spec id with a generation number and prints both.
 */
package unnamed;

/** A work spec id plus its generation. */
public final class GenerationalWorkId {
    public final String workSpecId;
    public final int generation;

    public GenerationalWorkId(String workSpecId, int generation) {
        this.workSpecId = workSpecId;
        this.generation = generation;
    }

    @Override
    public String toString() {
        // For example, id "a" at generation 2 prints as WorkGenerationalId(workSpecId=a,
        // generation=2).
        return "WorkGenerationalId(workSpecId=" + this.workSpecId + ", generation=" + this.generation + ")";
    }
}
