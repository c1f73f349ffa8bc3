package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;

/** kotlin-reflect's operator-convention Check: a described rule that a function must match. */
public abstract class RuleBase {
    public final String description;
    public final int kind;

    public RuleBase(String description, int kind) {
        this.description = description;
        this.kind = kind;
    }

    public abstract boolean matches(FunctionDescriptor functionDescriptor);
}
