package unnamed;

/** LiteRT-LM's Content.Text: one text part of a chat message. */
public final class TextPart {
    public final String text;

    public TextPart(String text) {
        text.getClass();
        this.text = text;
    }

    /** The text. */
    @Override
    public String toString() {
        return text;
    }
}
