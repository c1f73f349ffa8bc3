package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;

/** Renamed kotlin-reflect KClassValue.Value.NormalClass: a class literal naming a class, e.g. String::class. */
public final class NormalClassLiteral {
    public final ClassLiteralValue value;

    public NormalClassLiteral(ClassLiteralValue value) {
        this.value = value;
    }
}
