package unnamed;

/** Renamed kotlin-reflect AnnotationDescriptor: one loaded annotation (type only). */
public interface AnnotationData {
}
