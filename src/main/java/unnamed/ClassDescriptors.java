package unnamed;

/**
 * kotlin-reflect's descriptor resolution used by lazy descriptor values (LazyValue), the same
 * two products as DescriptorFactory: resolve(source, true) is the descriptor built over source
 * itself, resolve(source, false) the scope made from source's member scope.
 */
public final class ClassDescriptors {
    private ClassDescriptors() {
    }

    public static Object resolve(DescriptorSource source, boolean descriptor) {
        return descriptor ? new SourceDescriptor(source) : Defaults.createScope(source, source.getScope());
    }
}
