package unnamed;

import java.util.List;
import java.util.concurrent.Callable;

/** A stored work definition; its worker returns whether the work needs rescheduling. */
public final class WorkSpecRecord {
    public final String id;
    public final int generation;
    public final List<String> tags;
    public final Callable<Boolean> worker;

    public WorkSpecRecord(String id, int generation, List<String> tags, Callable<Boolean> worker) {
        this.id = id;
        this.generation = generation;
        this.tags = tags;
        this.worker = worker;
    }
}
