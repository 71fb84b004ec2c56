@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import concurrency.ScopedJob
import concurrency.ThreadContextUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.COMPLETING_ALREADY
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.unboxState

object CoroutineHelper {

    /**
     * Runs [block] with [receiver] in the current thread, under the thread context of
     * [completion], until its first suspension. If it does not suspend, [completion] is resumed
     * with its result; a thrown exception resumes [completion] with that failure.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <R, T> startUndispatched(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
        val actualCompletion = probeCoroutineCreated(completion)
        val result = try {
            val context = completion.context
            // This installs the thread-local elements of the completion's context and returns the
            // previous values. The finally block restores them whether the block returns, suspends
            // or throws.
            val result = ThreadContextUtils.updateContext(context, null)
            try {
                // There is no interception, so the block runs on the calling thread up to its
                // first suspension.
                block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
            } finally {
                ThreadContextUtils.restoreContext(context, result)
            }
        } catch (e: Throwable) {
            // A synchronous throw is delivered to the completion rather than to the caller.
            actualCompletion.resumeWithException(e)
            return
        }
        // When the block suspended, it resumes the completion itself later.
        if (result !== COROUTINE_SUSPENDED) {
            actualCompletion.resume(result as T)
        }
    }

    /**
     * Runs [block] with [receiver] using [scope] as its continuation and completes [scope] with
     * the outcome. Returns [COROUTINE_SUSPENDED] while the scope is still completing, otherwise
     * the unboxed result, or throws the failure.
     */
    @JvmStatic
    fun <T, R> runCancellable(
        scope: ScopedJob<T>,
        receiver: R,
        block: suspend R.() -> T
    ) : Any? {
        var state: Any?
        state = kotlin.runCatching {
            // A throw is wrapped as CompletedExceptionally, so failures pass through
            // makeCompletingOnce like normal results.
            block.startCoroutineUninterceptedOrReturn(receiver, scope)
        }.getOrElse {
            CompletedExceptionally(it)
        }

        when (state) {
            COROUTINE_SUSPENDED -> {
                return COROUTINE_SUSPENDED
            }
            else -> {
                state = scope.makeCompletingOnce(state)
                // If the scope is already completing or is waiting for its children, its final
                // outcome arrives through the scope, so the caller is told to suspend.
                if (state === COMPLETING_ALREADY || state === COMPLETING_WAITING_CHILDREN) {
                    return COROUTINE_SUSPENDED
                }

                if (state is CompletedExceptionally) {
                    throw state.cause
                } else {
                    return state.unboxState()
                }
            }
        }
    }

    /**
     * Like [runCancellable], but a [TimeoutCancellationException] raised for [scope] itself is not
     * rethrown: the block's own result is returned instead, or its own failure is thrown.
     */
    @JvmStatic
    fun <T, R> runWithTimeoutCheck(
        scope: ScopedJob<T>,
        receiver: R,
        block: suspend R.() -> T) : Any? {
        val state: Any? = kotlin.runCatching {
            block.startCoroutineUninterceptedOrReturn(receiver, scope)
        }.getOrElse {
            CompletedExceptionally(it)
        }

        when (state) {
            COROUTINE_SUSPENDED -> {
                return COROUTINE_SUSPENDED
            }
            else -> {
                val completed = scope.makeCompletingOnce(state)
                if (completed === COMPLETING_ALREADY || completed === COMPLETING_WAITING_CHILDREN) {
                    return COROUTINE_SUSPENDED
                }

                return when (completed) {
                    is CompletedExceptionally -> {
                        val cause = completed.cause
                        // A timeout raised for another coroutine, such as an outer withTimeout, is
                        // rethrown. Only this scope's own timeout is absorbed.
                        if (cause !is TimeoutCancellationException || cause.coroutine !== scope) {
                            throw cause
                        }
                        // If the block itself failed, its own cause is thrown. Otherwise its raw
                        // return value is given back in place of the timeout.
                        if (state is CompletedExceptionally) {
                            throw state.cause
                        }
                        state
                    }
                    else -> completed.unboxState()
                }
            }
        }
    }
}
