package unnamed;

/** Renamed kotlin-reflect EnumValue: an enum entry argument, by its enum class and entry name. */
public final class EnumConstant extends ConstantData {
    public final ClassRef enumClassId;
    public final Identifier enumEntryName;

    public EnumConstant(ClassRef enumClassId, Identifier enumEntryName) {
        super(new kotlin.Pair<>(enumClassId, enumEntryName));
        this.enumClassId = enumClassId;
        this.enumEntryName = enumEntryName;
    }
}
