package unnamed;

import ai.minovel.provider.MnnTextSink;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import kotlin.jvm.functions.Function1;

/**
 * The MNN engine's text sink: decodes the UTF-8 bytes MnnBridge.nativeGenerate delivers (a character
 * split across two deliveries is held until it is complete), keeps the whole text and hands each
 * decoded piece to the optional callback.
 */
public final class Utf8TextSink implements MnnTextSink {
    private final Function1 onToken;
    private final StringBuilder text = new StringBuilder();
    private final CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder()
            .onMalformedInput(CodingErrorAction.REPLACE)
            .onUnmappableCharacter(CodingErrorAction.REPLACE);
    private byte[] pending = new byte[0];

    /** Keeps the text only (the self-test generation). */
    public Utf8TextSink() {
        this(null);
    }

    public Utf8TextSink(Function1 onToken) {
        this.onToken = onToken;
    }

    @Override
    public void onText(byte[] bytes) throws IOException {
        decode(bytes, false);
    }

    /** Decodes what is still held back (an incomplete character becomes U+FFFD); call once the generation ended. */
    public void finish() {
        decode(new byte[0], true);
    }

    /** All text decoded so far. */
    public String getText() {
        return text.toString();
    }

    private void decode(byte[] bytes, boolean end) {
        ByteBuffer in = ByteBuffer.allocate(pending.length + bytes.length);
        in.put(pending).put(bytes).flip();
        // UTF-8 never decodes to more chars than it has bytes; the spare char covers a final U+FFFD.
        CharBuffer out = CharBuffer.allocate(in.remaining() + 1);
        decoder.decode(in, out, end);
        if (end) {
            decoder.flush(out);
            decoder.reset();
        }
        pending = new byte[in.remaining()];
        in.get(pending);
        out.flip();
        String piece = out.toString();
        if (!piece.isEmpty()) {
            text.append(piece);
            if (onToken != null) {
                onToken.invoke(piece);
            }
        }
    }
}
