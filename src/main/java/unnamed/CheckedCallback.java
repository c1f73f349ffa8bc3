package unnamed;

import java.util.function.Function;
import kotlin.jvm.functions.Function1;

/**
 * Renamed kotlin.jvm.functions.Function1 (one-argument callback). Its one method goes by invoke,
 * apply and emit in different files: implement invoke or apply, call any of the three.
 */
public interface CheckedCallback extends Function1<Object, Object>, Function<Object, Object> {
    @Override
    default Object invoke(Object value) {
        return apply(value);
    }

    @Override
    default Object apply(Object value) {
        return invoke(value);
    }

    /** Hands value to the callback. */
    default Object emit(Object value) {
        return invoke(value);
    }
}
