package unnamed;

/** The emoji font provider found on the device, with the loader for its font. */
public final class FontProviderEntry {
    public final MetadataLoader loader;

    public FontProviderEntry(MetadataLoader loader) {
        this.loader = loader;
    }
}
