package unnamed;

/** Renamed kotlin text helpers: trim, take (count first) and isBlank. */
public final class StringsKt {
    private StringsKt() {
    }

    public static CharSequence trim(CharSequence text) {
        return kotlin.text.StringsKt.trim(text);
    }

    /** The first count characters of text, or all of it when shorter. */
    public static String take(int count, String text) {
        return kotlin.text.StringsKt.take(text, count);
    }

    public static boolean isBlank(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }
}
