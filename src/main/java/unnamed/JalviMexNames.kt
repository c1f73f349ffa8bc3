package unnamed

/** The JalviMex loader names the SDK's hub PullSource. */
typealias PullSource = Hub
typealias NativeCrashGuard = BackendCrashGuard
