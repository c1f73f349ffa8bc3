package unnamed;

/** Renamed kotlin-reflect class-source function of ProtoBasedClassDataFinder: the source element of a class. */
public interface SourceLookup {
    Object lookup(ClassRef classId);
}
