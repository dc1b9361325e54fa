package unnamed;

import java.util.List;
import java.util.concurrent.Callable;

/** Inside the transaction: finds the work spec and adds its tags, or gives null when it is unknown. */
public final class WorkSpecLookup implements Callable<Object> {
    public final WorkProcessor processor;
    public final List tags;
    public final String workSpecId;

    public WorkSpecLookup(WorkProcessor processor, List tags, String workSpecId) {
        this.processor = processor;
        this.tags = tags;
        this.workSpecId = workSpecId;
    }

    @Override
    public Object call() {
        WorkSpecRecord spec = (WorkSpecRecord) this.processor.workDatabase.workSpecs.get(this.workSpecId);
        if (spec != null) {
            this.tags.addAll(spec.tags);
        }
        return spec;
    }
}
