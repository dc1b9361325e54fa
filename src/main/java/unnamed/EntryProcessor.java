package unnamed;

import java.util.Map;

/** Processes one map entry in a context. */
public interface EntryProcessor {
    void process(EntryContext context, Map.Entry entry);
}
