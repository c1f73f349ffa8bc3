/*
 * ValueSource whose sink is one shared KmExtensionType, built once from this class's Kotlin class
 * object.
 */
package unnamed;

public final class ClassDescriptorHolder implements ValueSource {
    public static final KmExtensionType DESCRIPTOR = new KmExtensionType(Reflection.factory.getOrCreateKotlinClass(ClassDescriptorHolder.class));
    public SerializerDelegate delegate;

    @Override
    public final KmExtensionType getSink() {
        return DESCRIPTOR;
    }
}
