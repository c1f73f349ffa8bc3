package unnamed;

import java.util.List;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

/**
 * Renamed kotlin-reflect AbstractBinaryClassAnnotationLoader (the annotation loader): loadAnnotation
 * returns the visitor that adds the annotation of class classId to result once its arguments are read.
 */
public interface Request {
    AnnotationCollector loadAnnotation(ClassRef classId, SourceElement source, List result);

    /** loadAnnotation under the name the array-element visitor uses. */
    default AnnotationCollector createArgumentVisitor(ClassRef classId, SourceElement source, List result) {
        return loadAnnotation(classId, source, result);
    }

    /** Whether classId is the implicit container class of a repeatable annotation. */
    boolean isRepeatableContainer(ClassRef classId);

    /** The module the annotations resolve in. */
    ModuleHandle getModule();
}
