package unnamed;

/** Renamed kotlin stdlib file facade (owner of the KClass.superclasses extension) with enumEntries. */
public final class i80 {
    private i80() {
    }

    /** enumEntries: the enum's constants (its values() array) as an immutable list. */
    public static mq q(Enum[] entries) {
        return mq.of(entries);
    }
}
