package unnamed;

import java.nio.charset.Charset;
import kotlin.text.Charsets;

/** Renamed kotlin.text.Charsets: DEFAULT is UTF-8, kotlin's default for text I/O. */
public final class TextCharsets {
    public static final Charset DEFAULT = Charsets.UTF_8;

    private TextCharsets() {
    }
}
