package unnamed;

/**
 * Renamed kotlin-reflect ClassLiteralValue: the value of a class literal in an annotation argument
 * (e.g. Array<String>::class is the class String with array nestedness 1).
 */
public final class ClassLiteral {
    public final ClassRef classId;
    public final int arrayNestedness;

    public ClassLiteral(ClassRef classId, int arrayNestedness) {
        this.classId = classId;
        this.arrayNestedness = arrayNestedness;
    }
}
