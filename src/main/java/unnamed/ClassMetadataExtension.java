/*
 * Carries class metadata as a version, type info and four serializer delegates, and names one
 * shared KmExtensionType, keyed by this class's Kotlin class, as the sink for every instance.
 */
package unnamed;

public final class ClassMetadataExtension implements ValueSource {
    public static final KmExtensionType descriptor = new KmExtensionType(Reflection.factory.getOrCreateKotlinClass(ClassMetadataExtension.class));
    public int version;
    public TypeInfo typeInfo;
    public SerializerDelegate supertypeInfo;
    public SerializerDelegate memberInfo;
    public SerializerDelegate annotationInfo;
    public SerializerDelegate sourceInfo;

    @Override
    public final KmExtensionType getSink() {
        return descriptor;
    }
}
