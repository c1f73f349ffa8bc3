package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

/** Renamed kotlin lambdas of formatTombstone's class-name scan: 26 = { it.value } of a match, 28 = { it } (distinct key). */
public final class u2 implements Function1<Object, Object> {
    private final int kind;

    public u2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 26:
                return ((MatchResult) value).getValue();
            case 28:
                return value;
            default:
                throw new IllegalStateException("unknown lambda kind " + kind);
        }
    }
}
