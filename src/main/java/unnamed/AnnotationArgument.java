package unnamed;

/** kotlin-metadata's KmAnnotationArgument: base of the annotation argument values. */
public abstract class AnnotationArgument {
}
