package unnamed;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * Renamed kotlin-reflect KotlinJvmBinaryClass.AnnotationArgumentVisitor: visits the arguments of one
 * annotation (name is null for an unnamed argument).
 */
public interface AnnotationArgumentsVisitor {
    void visit(Name name, Object value);

    void visitClassLiteral(Name name, ClassLiteral value);

    void visitEnum(Name name, ClassId enumClassId, Name enumEntryName);

    AnnotationArgumentsVisitor visitNestedAnnotation(ClassId classId, Name name);

    AnnotationArrayVisitor visitArray(Name name);

    void visitEnd();
}
