/*
 * Stand-in for androidx.work.impl.WorkDatabase (WorkManager's Room database): the work specs are kept in memory,
 * keyed by id, and runInTransaction(body) runs body as one transaction (one at a time).
 */
package androidx.work.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class WorkDatabase {
    public final Map<String, Object> workSpecs = new HashMap<>();

    public synchronized Object runInTransaction(Callable<?> body) {
        try {
            return body.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
