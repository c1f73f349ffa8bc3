package unnamed;

import java.util.List;

/**
 * LiteRT-LM's Contents: the parts of one chat message (TextPart); its text is the parts'
 * texts in order.
 */
public final class MessageContents {
    public final List<?> parts;

    public MessageContents(List<?> parts) {
        parts.getClass();
        this.parts = parts;
    }

    /** The message text: the parts' texts joined. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        return text.toString();
    }
}
