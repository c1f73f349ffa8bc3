package unnamed;

import kotlin.jvm.functions.Function2;

/** Renamed kotlin.jvm.functions.Function2 whose method is y; invoke and y are the same call, implement either. */
public interface pu extends Function2<Object, Object, Object> {
    default Object y(Object first, Object second) {
        return invoke(first, second);
    }

    @Override
    default Object invoke(Object first, Object second) {
        return y(first, second);
    }
}
