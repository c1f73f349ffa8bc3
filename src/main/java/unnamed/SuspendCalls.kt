package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Runs [block] as a call made by a state machine that passes its own [continuation]: the
 * block's value, or COROUTINE_SUSPENDED, in which case [continuation] is resumed with the value later.
 */
@Suppress("UNCHECKED_CAST")
internal fun callSuspending(continuation: Any?, block: suspend () -> Any?): Any? =
    block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)

/** [InferenceBackend.close] with an explicit continuation (BenchCoroutine case 7). */
fun InferenceBackend.close(continuation: Continuation<*>): Any? = callSuspending(continuation) { close() }

/** kotlin.Result of a compiled runCatching's outcome: a failure box is a failure, anything else a success. */
fun ResultBox(outcome: Any?): Result<Any?> =
    ResultFailures.exceptionOrNull(outcome)?.let { Result.failure(it) } ?: Result.success(outcome)
