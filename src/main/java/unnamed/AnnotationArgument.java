package unnamed;

/** Renamed kotlin-metadata KmAnnotationArgument: base of the annotation argument values. */
public abstract class AnnotationArgument {
}
