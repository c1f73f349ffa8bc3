package unnamed

/** What the test tab shows: the plan of the next run, the running test, or the last run's summary. */
enum class PlanPhase {
    PLAN,
    RUNNING,
    DONE,
}
