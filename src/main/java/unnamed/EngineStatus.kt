package unnamed

/** LlamaCppEngine names a loading step (phase, detail) EngineStatus: one type with LoadingStep. */
typealias EngineStatus = LoadingStep
