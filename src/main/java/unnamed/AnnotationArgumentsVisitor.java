package unnamed;

/**
 * Renamed kotlin-reflect KotlinJvmBinaryClass.AnnotationArgumentVisitor: visits the arguments of one
 * annotation (name is null for an unnamed argument).
 */
public interface AnnotationArgumentsVisitor {
    void visit(Identifier name, Object value);

    void visitClassLiteral(Identifier name, ClassLiteral value);

    void visitEnum(Identifier name, ClassRef enumClassId, Identifier enumEntryName);

    AnnotationArgumentsVisitor visitNestedAnnotation(ClassRef classId, Identifier name);

    AnnotationArrayVisitor visitArray(Identifier name);

    void visitEnd();
}
