package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.reflect.full.IllegalCallableAccessException;

/**
 * A kotlin.jvm.functions.Function2 that is also a kotlin-reflect Caller: invoke(a, b) and
 * call(new Object[]{a, b}) are the same call; implement either.
 */
public interface Invoker extends Function2<Object, Object, Object> {
    /** Caller.call: runs the callable with all its arguments in order. */
    default Object call(Object[] args) throws IllegalAccessException {
        return invoke(args[0], args[1]);
    }

    @Override
    default Object invoke(Object first, Object second) {
        try {
            return call(new Object[]{first, second});
        } catch (IllegalAccessException e) {
            // As kotlin-reflect's KCallable.call reports an inaccessible member (unchecked in Kotlin).
            throw Invoker.<RuntimeException>rethrow(new IllegalCallableAccessException(e));
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable error) throws E {
        throw (E) error;
    }
}
