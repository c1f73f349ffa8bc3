package unnamed;

import kotlin.text.StringsKt;

/** Renamed kotlin String.toLongOrNull: the decimal value, or null when the text is not a Long. */
public final class LongParser {
    private LongParser() {
    }

    public static Long toLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
