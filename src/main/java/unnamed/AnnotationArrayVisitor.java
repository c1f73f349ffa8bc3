package unnamed;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;

/** Renamed kotlin-reflect KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor: visits the elements of an array argument. */
public interface AnnotationArrayVisitor extends ArrayEntryVisitor {
    void visitElement(Object value);

    void visitEnumElement(ClassId enumClassId, Name enumEntryName);

    void visitClassLiteralElement(ClassLiteral value);

    AnnotationArgumentsVisitor visitAnnotationElement(ClassId classId);

    void visitEnd();
}
