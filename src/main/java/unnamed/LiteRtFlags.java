package unnamed;

/** The two process-wide LiteRT-LM engine flags, read while an engine is created. */
public final class LiteRtFlags {
    /** LiteRT-LM engine flag: encode the prompt while the engine is created. */
    public static volatile boolean encodeEnabled = false;
    /** LiteRT-LM engine flag: run a warm-up pass while the engine is created. */
    public static volatile boolean warmupEnabled = true;

    private LiteRtFlags() {
    }
}
