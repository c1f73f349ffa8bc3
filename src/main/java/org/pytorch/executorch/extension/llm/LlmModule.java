package org.pytorch.executorch.extension.llm;

import java.io.Closeable;
import java.io.File;
import unnamed.Defaults;
import unnamed.SoSourceOptions;

/**
 * ExecuTorch's LlmModule: a text LLM built from a .pte program and its tokenizer, run by the
 * native library "executorch". The native runner is held as a handle (0 once freed).
 */
public class LlmModule implements Closeable {
    static {
        // As ExecuTorch does: an earlier loader setup is kept, the library is loaded either way.
        if (!Defaults.isInitialized()) {
            Defaults.initialize(new SoSourceOptions(20));
        }
        Defaults.loadLibrary("executorch");
    }

    /** ExecuTorch's default: the prompt is passed to onResult before the generated text. */
    private static final boolean DEFAULT_ECHO = true;

    /** A negative temperature keeps the one the module was exported with. */
    private static final float DEFAULT_TEMPERATURE = -1.0f;

    private long mNativeHandle;

    /** Creates the runner for the program and tokenizer; the program is read by load or the first generate. */
    private static native long nativeCreate(String modulePath, String tokenizerPath, float temperature);

    /** Returns 0 on success, else an ExecuTorch error code. */
    private static native int nativeLoad(long handle);

    /**
     * Runs prompt through the model, passing each decoded piece of text to callback.onResult (the
     * prompt first when echo is set) and, at the end, the run's statistics as ExecuTorch's stats JSON
     * (prompt_tokens, generated_tokens, inference_start_ms, prompt_eval_end_ms, first_token_ms,
     * inference_end_ms...) to callback.onStats. seqLen caps the sequence, the prompt's tokens
     * included. Failures go to callback.onError; returns 0 on success, else the error code.
     */
    private static native int nativeGenerate(long handle, String prompt, int seqLen, LlmCallback callback, boolean echo);

    /** Makes a running nativeGenerate return after the piece it is on. */
    private static native void nativeStop(long handle);

    private static native void nativeDestroy(long handle);

    public LlmModule(String modulePath, String tokenizerPath) {
        File modelFile = new File(modulePath);
        if (!modelFile.canRead() || !modelFile.isFile()) {
            throw new RuntimeException("Cannot load model path " + modulePath);
        }
        File tokenizerFile = new File(tokenizerPath);
        if (!tokenizerFile.canRead() || !tokenizerFile.isFile()) {
            throw new RuntimeException("Cannot load tokenizer path " + tokenizerPath);
        }
        mNativeHandle = nativeCreate(modulePath, tokenizerPath, DEFAULT_TEMPERATURE);
    }

    /** Generates from prompt with ExecuTorch's default echo (the prompt comes back first). */
    public int generate(String prompt, int seqLen, LlmCallback llmCallback) {
        return generate(prompt, seqLen, llmCallback, DEFAULT_ECHO);
    }

    /** echo: whether the prompt is passed to onResult before the generated text. */
    public int generate(String prompt, int seqLen, LlmCallback llmCallback, boolean echo) {
        return nativeGenerate(handle(), prompt, seqLen, llmCallback, echo);
    }

    /** Stops the current generate before it finishes; does nothing once freed. */
    public void stop() {
        long handle = mNativeHandle;
        if (handle != 0L) {
            nativeStop(handle);
        }
    }

    /** Loads the program now rather than on the first generate; 0 on success. */
    public int load() {
        return nativeLoad(handle());
    }

    /** Frees the native runner; later calls to generate or load() fail. */
    public synchronized void resetNative() {
        long handle = mNativeHandle;
        mNativeHandle = 0L;
        if (handle != 0L) {
            nativeDestroy(handle);
        }
    }

    @Override
    public void close() {
        resetNative();
    }

    private long handle() {
        long handle = mNativeHandle;
        if (handle == 0L) {
            throw new IllegalStateException("LlmModule has been released");
        }
        return handle;
    }
}
