package unnamed;

/** Renamed kotlin-reflect AnnotationValue: an annotation used as an argument. */
public final class AnnotationConstant extends ConstantData {
    public AnnotationConstant(AnnotationData annotation) {
        super(annotation);
    }
}
