package unnamed;

/** Renamed kotlin-reflect KClassValue.Value.NormalClass: a class literal naming a class, e.g. String::class. */
public final class NormalClassLiteral {
    public final ClassLiteral value;

    public NormalClassLiteral(ClassLiteral value) {
        this.value = value;
    }
}
