package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;

/** Renamed kotlin-reflect AnnotationValue: an annotation used as an argument. */
public final class AnnotationConstant extends ConstantData {
    public AnnotationConstant(AnnotationDescriptor annotation) {
        super(annotation);
    }
}
