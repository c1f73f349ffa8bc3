package unnamed;

import kotlin.text.StringsKt;

/** Renamed kotlin String.toDoubleOrNull: the value, or null when the text is not a number. */
public final class FloatParser {
    private FloatParser() {
    }

    public static Double toDoubleOrNull(String text) {
        return StringsKt.toDoubleOrNull(text);
    }
}
