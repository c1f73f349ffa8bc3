package unnamed;

import kotlin.text.StringsKt;

/** Renamed kotlin.text.StringsKt helpers: trim, substringBefore/After(char, missing). */
public final class TextOps {
    private TextOps() {
    }

    /** trim: without leading and trailing whitespace. */
    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** The part before the first delimiter, or missing when text has none. */
    public static String substringBefore(String text, char delimiter, String missing) {
        return StringsKt.substringBefore(text, delimiter, missing);
    }

    /** The part after the first delimiter, or missing when text has none. */
    public static String substringAfter(String text, char delimiter, String missing) {
        return StringsKt.substringAfter(text, delimiter, missing);
    }
}
