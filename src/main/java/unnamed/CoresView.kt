package unnamed

/** CpuClockChartView under the name BenchCoroutine's live monitor uses for the CPU-cluster view. */
typealias CoresView = CpuClockChartView
