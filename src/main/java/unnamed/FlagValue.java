package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.Internal;

/** A proto enum value read from flags, backed by protobuf's EnumLite: index() is its number. */
public final class FlagValue {
    public final Internal.EnumLite value;

    public FlagValue(Internal.EnumLite value) {
        this.value = value;
    }

    public int index() {
        return this.value.getNumber();
    }
}
