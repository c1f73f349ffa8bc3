package unnamed;

import java.io.File;
import java.nio.charset.Charset;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/** Renamed kotlin.io file helpers: File.readText and File.writeText. */
public final class at {
    private at() {
    }

    /** The whole file decoded with charset. */
    public static String n0(File file, Charset charset) {
        return FilesKt.readText(file, charset);
    }

    /** Replaces the file's content with text in UTF-8. */
    public static void o0(File file, String text) {
        FilesKt.writeText(file, text, Charsets.UTF_8);
    }
}
