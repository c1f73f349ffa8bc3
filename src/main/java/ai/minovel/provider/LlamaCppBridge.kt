package ai.minovel.provider

internal class LlamaCppBridge(nativeLibraryDirectory: String) {
    private external fun nativeInit(nativeLibraryDirectory: String)
    external fun load(modelPath: String, contextTokens: Int, threads: Int)
    external fun preparePrompt(messagesJson: String, toolsJson: String?, maxTokens: Int)
    external fun nextToken(): String
    external fun stop()
    external fun unload()
    external fun metrics(): DoubleArray

    companion object {
        /**
         * Runs once when the class initialises, before any instance's nativeInit call.
         */
        init { System.loadLibrary("ompera_llama") }
    }

    init { nativeInit(nativeLibraryDirectory) }
}
