package unnamed;

import kotlin.text.StringsKt;

/** Renamed kotlin.text.startsWith(prefix, ignoreCase). */
public final class StringMatchers {
    private StringMatchers() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
