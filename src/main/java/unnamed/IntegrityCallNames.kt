package unnamed

/** The express token call (ExpressIntegrityTokenRequest) under the name BenchCoroutine uses. */
typealias ExpressTokenCall = ExpressIntegrityTokenRequest

/** Play services TaskCompletionSource (TaskCompletion) under the name BenchCoroutine uses. */
typealias TaskSource = TaskCompletion

/** Play core's connected-call runnable (ConnectedCall) under the name BenchCoroutine uses. */
typealias BoundCall = ConnectedCall
