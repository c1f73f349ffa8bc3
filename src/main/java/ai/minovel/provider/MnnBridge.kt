package ai.minovel.provider

/**
 * JNI bridge to the native MNN runtime.
 */
internal object MnnBridge {
    /**
     * Runs on first access to the object, so the library is loaded before any external function is
     * called.
     */
    init {
        System.loadLibrary("ompera_mnn")
    }

    /**
     * @param configPath path to the engine configuration
     * @param overrides  configuration overrides passed to the engine
     * @return native engine handle
     */
    external fun nativeCreate(configPath: String, overrides: String): Long

    /**
     * Takes a handle returned by nativeCreate.
     */
    external fun nativeDestroy(handle: Long)

    /**
     * Runs one generation; produced text is delivered through [sink].
     */
    external fun nativeGenerate(
        handle: Long,
        prompt: String,
        maxTokens: Int,
        sink: MnnTextSink,
    ): LongArray
}
