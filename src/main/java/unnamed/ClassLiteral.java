package unnamed;

import kotlin.reflect.jvm.internal.impl.name.ClassId;

/**
 * Renamed kotlin-reflect ClassLiteralValue: the value of a class literal in an annotation argument
 * (e.g. Array<String>::class is the class String with array nestedness 1).
 */
public final class ClassLiteral {
    public final ClassId classId;
    public final int arrayNestedness;

    public ClassLiteral(ClassId classId, int arrayNestedness) {
        this.classId = classId;
        this.arrayNestedness = arrayNestedness;
    }
}
