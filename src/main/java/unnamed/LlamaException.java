package unnamed;

/**
 * A failed generation of the ExecuTorch engine, with what failed: no module loaded (ENGINE_UNAVAILABLE)
 * or the runtime's own failure (LOAD).
 */
public final class LlamaException extends Exception {
    public enum Code {
        ENGINE_UNAVAILABLE,
        LOAD,
    }

    public final Code code;

    public LlamaException(Code code, String message) {
        this(code, message, null);
    }

    public LlamaException(Code code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
