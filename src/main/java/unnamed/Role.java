package unnamed;

/** Renamed LiteRT-LM Role: who speaks a chat message. The LiteRT-LM provider names it MessageRole. */
public enum Role {
    SYSTEM,
    USER,
    MODEL
}
