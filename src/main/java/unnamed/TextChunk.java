package unnamed;

/** A piece of text. */
public final class TextChunk {
    public final String text;

    public TextChunk(String text) {
        this.text = text;
    }
}
