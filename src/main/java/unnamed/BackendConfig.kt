package unnamed

/** LiteRT-LM's engine Backend: the compute unit an engine runs on, by its native name. */
sealed class BackendConfig(val name: String)

/** The GPU backend; [name] is its native name, "GPU". */
class GpuBackendConfig(name: String) : BackendConfig(name)

/** The CPU backend with [threads] threads (0 or less: the engine's default). */
class CpuBackendConfig(val threads: Int) : BackendConfig("CPU")
