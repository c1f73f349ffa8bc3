package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.name.ClassId;

/** Renamed kotlin-reflect KotlinJvmBinaryClass.AnnotationVisitor: visits the annotations of a class file member. */
public interface BinaryAnnotationVisitor {
    /** Starts an annotation of class classId; returns the visitor of its arguments, or null to skip them. */
    AnnotationArgumentsVisitor visitAnnotation(ClassId classId, SourceElement source);

    void visitEnd();
}
