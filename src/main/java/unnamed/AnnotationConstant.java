package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;

/** kotlin-reflect's AnnotationValue: an annotation used as an argument. */
public final class AnnotationConstant extends ConstantData {
    public AnnotationConstant(AnnotationDescriptor annotation) {
        super(annotation);
    }
}
