/*
 * Lists Kotlin's four unsigned array classes, each keeping the short class name parsed from its
 * class id string.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;

public enum UnsignedArrayType {
    UBYTEARRAY(ClassId.Companion.fromString("kotlin/UByteArray", false)),
    USHORTARRAY(ClassId.Companion.fromString("kotlin/UShortArray", false)),
    UINTARRAY(ClassId.Companion.fromString("kotlin/UIntArray", false)),
    ULONGARRAY(ClassId.Companion.fromString("kotlin/ULongArray", false));

    public final Name classId;

    UnsignedArrayType(ClassId classRef) {
        // Only the short name is kept, e.g. UIntArray from kotlin/UIntArray.
        this.classId = classRef.getShortClassName();
    }
}
