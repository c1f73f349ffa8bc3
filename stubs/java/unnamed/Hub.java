package unnamed;

/**
 * Stand-in (JalviMex SDK, not available here): where ModelStore pulls a model from. AUTO lets the
 * SDK pick its model hub (QAIRT builds), HUGGINGFACE names a repository, LOCALFS imports files
 * already on the phone.
 */
public enum Hub {
    AUTO,
    HUGGINGFACE,
    LOCALFS
}
