package unnamed;

public final class ClassDescriptorHolder implements ValueSource {
    /**
     * One descriptor, shared by every instance and created at class load.
     */
    public static final ClassDescriptor DESCRIPTOR = new ClassDescriptor(Reflection.factory.getOrCreateKotlinClass(ClassDescriptorHolder.class));
    public SerializerDelegate delegate;

    @Override
    public final ClassDescriptor getSink() {
        return DESCRIPTOR;
    }
}
