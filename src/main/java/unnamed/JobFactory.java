package unnamed;

/** Creates parent jobs. */
public final class JobFactory {
    public static JobHandle newJob() {
        return new JobHandle();
    }
}
