package unnamed;

/** The owner of a start request; points at the processor that runs it. */
public final class ProcessorHolder {
    public final Object processor;

    public ProcessorHolder(Object processor) {
        this.processor = processor;
    }
}
