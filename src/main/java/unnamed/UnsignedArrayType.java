package unnamed;

public enum UnsignedArrayType {
    UBYTEARRAY(ClassRefs.parse("kotlin/UByteArray", false)),
    USHORTARRAY(ClassRefs.parse("kotlin/UShortArray", false)),
    UINTARRAY(ClassRefs.parse("kotlin/UIntArray", false)),
    ULONGARRAY(ClassRefs.parse("kotlin/ULongArray", false));

    public final SimpleName classId;

    UnsignedArrayType(ClassRef classRef) {
        // Keeps only the short name, for example UByteArray from kotlin/UByteArray.
        this.classId = classRef.shortName();
    }
}
