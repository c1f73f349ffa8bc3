package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.constants.KClassValue.Value.NormalClass;

/** kotlin-reflect's KClassValue: a class literal argument. */
public final class ClassLiteralConstant extends ConstantData {
    public ClassLiteralConstant(NormalClass value) {
        super(value);
    }
}
