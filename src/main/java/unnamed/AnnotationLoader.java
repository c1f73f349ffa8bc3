package unnamed;

import java.util.List;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.name.ClassId;

/**
 * kotlin-reflect's AbstractBinaryClassAnnotationLoader (the annotation loader): loadAnnotation
 * returns the visitor that adds the annotation of class classId to result once its arguments are read.
 */
public interface AnnotationLoader {
    AnnotationCollector loadAnnotation(ClassId classId, SourceElement source, List result);

    /** loadAnnotation, as the array-element visitor calls it. */
    default AnnotationCollector createArgumentVisitor(ClassId classId, SourceElement source, List result) {
        return loadAnnotation(classId, source, result);
    }

    /** Whether classId is the implicit container class of a repeatable annotation. */
    boolean isRepeatableContainer(ClassId classId);

    /** The module the annotations resolve in. */
    ModuleDescriptor getModule();
}
