package unnamed;

import java.util.HashMap;
import java.util.List;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;

/**
 * kotlin-reflect's AbstractAnnotationArgumentVisitor: the visitor of one annotation's arguments
 * that the loader returns; its arguments by name go into the annotation added to result.
 */
public abstract class AnnotationCollector implements AnnotationArgumentVisitor {
    public final AnnotationLoader loader;
    public final ClassId classId;
    public final ClassDescriptorInfo annotationClass;
    public final HashMap<Object, Object> arguments = new HashMap<>();
    public final List<Object> result;

    protected AnnotationCollector(AnnotationLoader loader, ClassId classId, ClassDescriptorInfo annotationClass, List<Object> result) {
        this.loader = loader;
        this.classId = classId;
        this.annotationClass = annotationClass;
        this.result = result;
    }
}
