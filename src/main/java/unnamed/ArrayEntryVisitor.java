package unnamed;

/** Renamed kotlin-reflect AnnotationArrayArgumentVisitor: the visitor of an array annotation argument (type only). */
public interface ArrayEntryVisitor {
}
