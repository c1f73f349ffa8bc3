package unnamed;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

/**
 * Read and write accessor for FlagsHolder.flags. Writes narrow any Number to int.
 */
public final class FlagsAccessor extends MutablePropertyReference1Impl {
    public static final FlagsAccessor INSTANCE = new FlagsAccessor(FlagsHolder.class, "flags", "getFlags$org_jetbrains_kotlin_kotlin_metadata()I", 0);

    @Override
    public final Object get(Object obj) {
        return ((FlagsHolder) obj).flags;
    }

    @Override
    public final void set(Object obj, Object obj2) {
        ((FlagsHolder) obj).flags = ((Number) obj2).intValue();
    }

    public FlagsAccessor(Class cls, String str, String str2, int i) {
        super(cls, str, str2, i);
    }
}
