package unnamed;

import kotlin.text.StringsKt;

/** Renamed kotlin.text.StringsKt predicates: contains, equals (isEqual, equalsIgnoreCase), startsWith. */
public final class StringPredicatesKt {
    private StringPredicatesKt() {
    }

    /** Whether text contains other (ignoring case when ignoreCase). */
    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** Null-safe, case-sensitive equals. */
    public static boolean isEqual(String first, String second) {
        return StringsKt.equals(first, second, false);
    }

    /** Null-safe equals ignoring case. */
    public static boolean equalsIgnoreCase(String first, String second) {
        return StringsKt.equals(first, second, true);
    }

    /** Whether text starts with prefix (ignoring case when ignoreCase). */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
