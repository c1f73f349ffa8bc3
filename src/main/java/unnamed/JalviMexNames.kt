package unnamed

/** The JalviMex loader names the runtime SourceKind and the SDK's hub PullSource. */
typealias SourceKind = Backend2
typealias PullSource = Hub
typealias NativeCrashGuard = BackendCrashGuard
