package unnamed

/** BenchActivity.mode under BenchCoroutine's name for it: the test tab's PlanPhase. */
typealias BenchMode = PlanPhase
