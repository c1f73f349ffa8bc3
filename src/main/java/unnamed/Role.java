package unnamed;

/** Renamed LiteRT-LM Role: who speaks a chat message. */
public enum Role {
    SYSTEM,
    USER,
    MODEL
}
