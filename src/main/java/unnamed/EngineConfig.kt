package unnamed

/**
 * LiteRT-LM's EngineConfig: the .litertlm model file, the compute backend, the most tokens
 * the engine handles (context) and the directory for its optimization cache.
 */
data class EngineConfig(
    val modelPath: String,
    val backend: BackendConfig,
    val maxNumTokens: Int,
    val cacheDir: String,
)
