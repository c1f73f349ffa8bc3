package unnamed;

import java.io.Reader;
import kotlin.io.TextStreamsKt;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Renamed helpers: okhttp String.toRequestBody and kotlin.io Reader.readText. */
public final class m91 {
    private m91() {
    }

    /** content (in the media type's charset, UTF-8 by default) as a request body. */
    public static RequestBody g(String content, MediaType mediaType) {
        return RequestBody.create(content, mediaType);
    }

    /** Everything left in reader, as one string (the reader is not closed). */
    public static String w(Reader reader) {
        return TextStreamsKt.readText(reader);
    }
}
