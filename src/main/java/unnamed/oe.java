package unnamed;

import java.nio.charset.Charset;
import kotlin.text.Charsets;

/** Renamed kotlin.text.Charsets: oe.a is UTF-8. */
public final class oe {
    public static final Charset a = Charsets.UTF_8;

    private oe() {
    }
}
