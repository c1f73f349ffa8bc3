package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that skips the first value and forwards every later one.
 */
internal class SkipFirstCollector(
    private val skipped: Ref.IntRef,
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The shared Ref keeps the count across emits. The first value only bumps it and is
        // dropped.
        val count = skipped.element
        if (count >= 1) {
            downstream.emit(value)
        } else {
            skipped.element = count + 1
        }
    }
}

/**
 * Flow collector that appends each non-empty text chunk before passing it on.
 */
internal class TextAppendCollector(
    private val textBuilder: StringBuilder,
    private val collector: (String) -> Unit
) : FlowCollector<MessageSource> {

    override suspend fun emit(value: MessageSource) {
        val text = value.content.toString()
        // Empty chunks are neither appended nor passed on.
        if (text.isNotEmpty()) {
            // The chunk is appended before the callback runs, so the builder already holds it.
            textBuilder.append(text)
            collector(text)
        }
    }
}
