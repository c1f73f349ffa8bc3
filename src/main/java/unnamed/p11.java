package unnamed;

import kotlin.text.StringsKt;

/** Renamed kotlin string helpers: startsWith and replace. */
public final class p11 {
    private p11() {
    }

    /** startsWith(prefix, ignoreCase). */
    public static boolean d0(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** replace every oldValue with newValue, case-sensitive. */
    public static String b0(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
