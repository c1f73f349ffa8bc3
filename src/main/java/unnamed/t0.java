package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Renamed kotlin-reflect lambdas { computeNewDefaultTypeQualifiers(annotations) } of a child resolver context:
 * kind 2 for a containing declaration, kind 3 for extra annotations. These copies carry no nullability-default
 * annotation resolver, so no annotation adds qualifiers and the parent context's defaults (base.i) stay, as the
 * real function returns them when none apply.
 */
public final class t0 implements Function0<Object> {
    private final f base;
    private final Object source;
    private final int kind;

    public t0(f base, Object source, int kind, boolean flag) {
        this.base = base;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return base.i.getValue();
    }
}
