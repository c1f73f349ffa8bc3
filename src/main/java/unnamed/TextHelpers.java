package unnamed;

import kotlin.text.StringsKt;

/** Renamed kotlin.text helpers: isBlank, substringBefore(char, missing) and take (limit). */
public final class TextHelpers {
    private TextHelpers() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** The part before the first delimiter, or missing when text has none. */
    public static String substringBefore(String text, char delimiter, String missing) {
        return StringsKt.substringBefore(text, delimiter, missing);
    }

    /** The first n characters of text (all of it when shorter). */
    public static String limit(int n, String text) {
        return StringsKt.take(text, n);
    }
}
