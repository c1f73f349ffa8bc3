package unnamed;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

public final class FlagsProperty extends MutablePropertyReference1Impl {
    /**
     * Shared reference to the flags field. get boxes the int, and set accepts any Number and
     * stores its int value.
     */
    public static final FlagsProperty FLAGS_PROPERTY = new FlagsProperty(MetadataNode.class, "flags", "getFlags$org_jetbrains_kotlin_kotlin_metadata()I", 0);

    @Override
    public final Object get(Object receiver) {
        return Integer.valueOf(((MetadataNode) receiver).flags);
    }

    @Override
    public final void set(Object receiver, Object value) {
        ((MetadataNode) receiver).flags = ((Number) value).intValue();
    }

    public FlagsProperty(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
