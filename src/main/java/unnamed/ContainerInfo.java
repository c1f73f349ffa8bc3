package unnamed;

/** kotlin-reflect's ClassOrPackageFragmentDescriptor role: a declaration that contains others (type only). */
public interface ContainerInfo {
}
