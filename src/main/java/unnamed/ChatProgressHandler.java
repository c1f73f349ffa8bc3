package unnamed;

/** The self-test chat's other text callback (kind 23, the text progress): ignores each piece too. */
public final class ChatProgressHandler extends ChatTokenHandler {
    public ChatProgressHandler(int kind) {
        super(kind);
    }
}
