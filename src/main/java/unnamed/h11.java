package unnamed;

import java.util.List;
import kotlin.text.StringsKt;

/** Renamed kotlin stdlib text helpers (kotlin.text.StringsKt): isBlank, lines, take, takeLast, trim, contains, indexOf... */
public final class h11 {
    private h11() {
    }

    /** isBlank: empty or only whitespace. */
    public static boolean m0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** lines: the text split at \r\n, \n and \r. */
    public static List p0(CharSequence text) {
        return StringsKt.lines(text);
    }

    /** take(n): the first n characters. */
    public static String A0(int n, String text) {
        return StringsKt.take(text, n);
    }

    /** takeLast(n): the last n characters. */
    public static String B0(int n, String text) {
        return StringsKt.takeLast(text, n);
    }

    /** trim: leading and trailing whitespace removed. */
    public static CharSequence C0(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** contains(other, ignoreCase). */
    public static boolean e0(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** substringAfterLast(delimiter): the whole text when the delimiter is missing. */
    public static String x0(String text, char delimiter) {
        return StringsKt.substringAfterLast(text, delimiter, text);
    }

    /** indexOf(char, startIndex) with a defaults mask (bit 1: startIndex 0), case-sensitive. */
    public static int k0(CharSequence text, char c, int startIndex, int mask) {
        return StringsKt.indexOf(text, c, (mask & 2) != 0 ? 0 : startIndex, false);
    }

    /** lastIndexOf(string, startIndex) with a defaults mask (bit 1: startIndex lastIndex), case-sensitive. */
    public static int o0(CharSequence text, int startIndex, int mask, String string) {
        return StringsKt.lastIndexOf(text, string, (mask & 2) != 0 ? StringsKt.getLastIndex(text) : startIndex, false);
    }
}
