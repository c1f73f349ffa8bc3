package unnamed;

import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/** Renamed kotlin list builders: buildList's createListBuilder/build, listOf(vararg), the index overflow failure. */
public final class ListBuilders {
    private ListBuilders() {
    }

    /** createListBuilder: a new mutable list to fill. */
    public static TextLines newList() {
        return new TextLines();
    }

    /** build: the filled list, read-only from now on. */
    public static TextLines copyOf(TextLines builder) {
        return builder.build();
    }

    /** listOf(vararg): the elements as a list. */
    public static List listOf(Object[] elements) {
        return ArraysKt.asList(elements);
    }

    /** An index counter passed Int.MAX_VALUE: throws ArithmeticException("Index overflow has happened."). */
    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
