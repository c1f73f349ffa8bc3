package unnamed;

/**
 * Implementations supply a version and a descriptor together.
 */
public interface DescriptorProvider {
    v61 getVersion();

    bd0 getDescriptor();
}
