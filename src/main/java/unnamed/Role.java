package unnamed;

/** LiteRT-LM's Role: who speaks a chat message. */
public enum Role {
    SYSTEM,
    USER,
    MODEL
}
