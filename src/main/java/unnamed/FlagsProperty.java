package unnamed;

public final class FlagsProperty extends MutablePropertyRef {
    /**
     * Shared reference to the flags field. get boxes the int, and setValue accepts any Number and
     * stores its int value.
     */
    public static final FlagsProperty FLAGS_PROPERTY = new FlagsProperty(MetadataNode.class, "flags", "getFlags$org_jetbrains_kotlin_kotlin_metadata()I", 0);

    @Override
    public final Object get(Object obj) {
        return Integer.valueOf(((MetadataNode) obj).flags);
    }

    @Override
    public final void setValue(Object obj, Object obj2) {
        ((MetadataNode) obj).flags = ((Number) obj2).intValue();
    }

    public FlagsProperty(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
