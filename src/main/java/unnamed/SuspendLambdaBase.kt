package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineDispatcher

/**
 * A copy of kotlin's SuspendLambda that Kotlin code can extend (the stdlib's own is internal): a suspend
 * lambda written as a state machine. create makes a fresh instance for a receiver and completion;
 * invokeSuspend runs the body from its label, taking the last suspension's result as a
 * kotlin.Result would hold it (a failure rethrows through throwOnFailure); resumeWith re-enters the
 * body on the context's dispatcher after a suspension and, once it returns, resumes the completion.
 */
abstract class SuspendLambdaBase(@JvmField val arity: Int, completion: Continuation<*>?) : Continuation<Any?> {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val completion: Continuation<Any?>? = completion as Continuation<Any?>?

    override val context: CoroutineContext
        get() = completion!!.context

    /** A fresh copy of this lambda with value as its receiver, completing into completion. */
    abstract fun create(completion: Continuation<*>?, value: Any?): Continuation<*>?

    /** The body, entered with the result of the last suspension. */
    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val dispatcher = context[ContinuationInterceptor] as? CoroutineDispatcher
        if (dispatcher != null && dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, Runnable { resumeHere(result) })
        } else {
            resumeHere(result)
        }
    }

    private fun resumeHere(result: Result<Any?>) {
        val outcome = runCatching { invokeSuspend(result.fold({ it }, { ResultFailures.of(it) })) }
        if (outcome.getOrNull() === COROUTINE_SUSPENDED) return
        completion!!.resumeWith(outcome)
    }
}
