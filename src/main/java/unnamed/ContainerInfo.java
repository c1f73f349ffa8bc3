package unnamed;

/** Renamed kotlin-reflect ClassOrPackageFragmentDescriptor role: a declaration that contains others (type only). */
public interface ContainerInfo {
}
