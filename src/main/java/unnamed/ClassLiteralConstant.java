package unnamed;

/** Renamed kotlin-reflect KClassValue: a class literal argument. */
public final class ClassLiteralConstant extends ConstantData {
    public ClassLiteralConstant(NormalClassLiteral value) {
        super(value);
    }
}
