package unnamed;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;

/** kotlin-reflect's EnumValue: an enum entry argument, by its enum class and entry name. */
public final class EnumConstant extends ConstantData {
    public final ClassId enumClassId;
    public final Name enumEntryName;

    public EnumConstant(ClassId enumClassId, Name enumEntryName) {
        super(new kotlin.Pair<>(enumClassId, enumEntryName));
        this.enumClassId = enumClassId;
        this.enumEntryName = enumEntryName;
    }
}
