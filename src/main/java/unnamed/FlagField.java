package unnamed;

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags;
import kotlin.reflect.jvm.internal.impl.protobuf.Internal;

/** kotlin-reflect's Flags.FlagField of a proto enum: decode reads the field's value out of a flags int. */
public final class FlagField {
    public final Flags.FlagField field;

    public FlagField(Flags.FlagField field) {
        this.field = field;
    }

    public FlagValue decode(int flags) {
        return new FlagValue((Internal.EnumLite) this.field.get(flags));
    }
}
