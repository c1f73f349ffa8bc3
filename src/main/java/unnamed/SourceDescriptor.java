package unnamed;

/** A descriptor built over a DescriptorSource. */
public final class SourceDescriptor {
    public final DescriptorSource source;

    public SourceDescriptor(DescriptorSource source) {
        this.source = source;
    }
}
