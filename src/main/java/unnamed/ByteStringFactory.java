package unnamed;

import java.nio.charset.StandardCharsets;

/** Renamed okio ByteString factory: encodeUtf8 makes a ByteStrings of the text's UTF-8 bytes. */
public final class ByteStringFactory {
    private ByteStringFactory() {
    }

    public static ByteStrings encodeUtf8(String text) {
        return new ByteStrings(text.getBytes(StandardCharsets.UTF_8));
    }
}
