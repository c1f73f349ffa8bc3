package unnamed

/** The ExecuTorch engine names the runtime enum ModelEngine: one type. */
typealias ModelEngine = Backend2
