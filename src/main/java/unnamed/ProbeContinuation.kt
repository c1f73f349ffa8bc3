package unnamed

import kotlinx.coroutines.coroutineScope

// Applies the flow's transform to one value for the given collector.
internal suspend fun probeStep(flow: ChannelFlowTransformLatest, source: PromptSource, value: Any?) {
  flow.runner(source, value)
}

// Collects the upstream flow inside a child scope.
internal suspend fun probeScoped(flow: ChannelFlowTransformLatest, source: PromptSource) {
  // coroutineScope waits for every child launched through the collector's scope before probeScoped
  // returns.
  coroutineScope {
    val holder = ErrorHolder(0)
    flow.upstream.collect(ScopedFlowCollector(holder, this, flow, source))
  }
}
