package unnamed;

import java.io.File;
import java.nio.charset.Charset;
import kotlin.io.FilesKt;

/** Renamed kotlin.io File.readText: the whole file as text. */
public final class FileText {
    private FileText() {
    }

    /** Throws IOException when the file cannot be read. */
    public static String readText(File file, Charset charset) {
        return FilesKt.readText(file, charset);
    }
}
