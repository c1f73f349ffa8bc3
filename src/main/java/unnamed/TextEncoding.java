package unnamed;

import java.nio.charset.Charset;
import kotlin.text.Charsets;

/** Renamed kotlin.text.Charsets: CHARSET is UTF-8, kotlin's String.toByteArray() default. */
public final class TextEncoding {
    public static final Charset CHARSET = Charsets.UTF_8;

    private TextEncoding() {
    }
}
