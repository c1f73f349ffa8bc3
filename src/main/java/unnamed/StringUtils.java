package unnamed;

import kotlin.text.StringsKt;

/** Renamed kotlin.text.StringsKt helpers: isBlank, trim, substringBefore/After, take, indexOfAny, indexOf. */
public class StringUtils {
    protected StringUtils() {
    }

    /** isBlank: empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** trim: without leading and trailing whitespace. */
    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** substringBefore(delimiter, missing): the part before the first delimiter, or missing when absent. */
    public static String substringBefore(String text, char delimiter, String missing) {
        return StringsKt.substringBefore(text, delimiter, missing);
    }

    /** substringAfter(delimiter, missing): the part after the first delimiter, or missing when absent. */
    public static String substringAfter(String text, char delimiter, String missing) {
        return StringsKt.substringAfter(text, delimiter, missing);
    }

    /** take(n): the first n characters (all when shorter). */
    public static String truncate(int n, String text) {
        return StringsKt.take(text, n);
    }

    /** indexOfAny(chars, startIndex, ignoreCase): the first index of any of chars, or -1. */
    public static int indexOfAny(CharSequence text, char[] chars, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOfAny(text, chars, startIndex, ignoreCase);
    }

    /** indexOf(char) with a defaults mask: bit 1 startIndex 0, bit 2 ignoreCase false. */
    public static int indexOfChar(CharSequence text, char c, int startIndex, int mask) {
        return StringsKt.indexOf(text, c, (mask & 2) != 0 ? 0 : startIndex, false);
    }
}
