package unnamed;

/**
 * A kotlin-reflect declaration that descriptors are built from (LazyValue, DescriptorFactory): it
 * hands out its member scope, its containing declaration and the value it stands for by default.
 */
public interface DescriptorSource {
    /** The member scope of this declaration. */
    Object getScope();

    /** The declaration that contains this one. */
    Object getContainer();

    /** The value used where no descriptor-specific one applies. */
    Object defaultValue();
}
