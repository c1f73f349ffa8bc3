package unnamed;

/** Renamed kotlin-reflect ClassOrPackageFragmentDescriptor (the declaration a child resolver context belongs to). */
public interface of {
}
