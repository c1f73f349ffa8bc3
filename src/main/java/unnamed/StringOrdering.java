package unnamed;

import java.util.Comparator;

/** String comparators: NATURAL is String.compareTo order. */
public final class StringOrdering {
    public static final Comparator<String> NATURAL = Comparator.naturalOrder();

    private StringOrdering() {
    }
}
