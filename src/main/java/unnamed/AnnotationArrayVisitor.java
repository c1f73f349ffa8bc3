package unnamed;

/** Renamed kotlin-reflect KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor: visits the elements of an array argument. */
public interface AnnotationArrayVisitor extends ArrayEntryVisitor {
    void visitElement(Object value);

    void visitEnumElement(ClassRef enumClassId, Identifier enumEntryName);

    void visitClassLiteralElement(ClassLiteral value);

    AnnotationArgumentsVisitor visitAnnotationElement(ClassRef classId);

    void visitEnd();
}
