package unnamed;

import java.io.File;
import java.nio.charset.Charset;
import kotlin.io.FilesKt;

/** Renamed kotlin.io helpers: File.readText. */
public final class TextStreamsKt {
    private TextStreamsKt() {
    }

    /** The whole file decoded with charset. */
    public static String readText(File file, Charset charset) {
        return FilesKt.readText(file, charset);
    }
}
