/*
 * Tests each value it is handed against the one value captured at construction, as the match test
 * of a subclass search.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/** kotlin lambdas with one captured value: kind 16 = { it == captured } (isSubclassOf's predicate). */
public final class EqualsPredicate implements Function1<Object, Boolean> {
    private final int kind;
    private final Object captured;

    public EqualsPredicate(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public Boolean invoke(Object value) {
        if (kind != 16) {
            throw new IllegalStateException("unknown lambda kind " + kind);
        }
        // Objects.equals lets two nulls match and never throws on null.
        return java.util.Objects.equals(value, captured);
    }
}
