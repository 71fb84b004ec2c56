/*
 * Builds and starts coroutines from suspend lambdas that take a receiver, using the standard
 * library's internal continuation classes, so visibility and cast warnings are suppressed for the
 * file. createCoroutine returns an unstarted continuation, while the start functions call the
 * lambda at once through a wrapper from wrapContinuation. Each path uses a restricted continuation
 * when the completion's context is EmptyCoroutineContext and a context-carrying one otherwise.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

// Creates a coroutine for the block without intercepting it; it runs once resumed with Unit
public fun <R, T> (suspend R.() -> T).createCoroutine(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    // The debug-probe hook may return another continuation, so its result serves as the completion
    // from here on.
    val probeCompletion = probeCoroutineCreated(completion)
    // Compiled suspend lambdas extend BaseContinuationImpl, so create builds a fresh state machine
    // bound to the receiver; other implementations get the wrapper below.
    return if (this is BaseContinuationImpl) {
        create(receiver, probeCompletion)
    } else {
        val context = probeCompletion.context
        if (context === EmptyCoroutineContext) {
            object : RestrictedContinuationImpl(probeCompletion as Continuation<Any?>) {
                /**
                 * Label 0 runs the block on the first resume, label 1 takes the block's result
                 * when it finishes after suspending, and label 2 makes any later resume fail.
                 */
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            // A failure passed to the first resume is thrown before the block
                            // runs.
                            result.getOrThrow()
                            (this@createCoroutine as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            // The base class forwards this value to the completion.
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
        } else {
            // Same state machine, but it keeps the context so intercepted can reach its
            // interceptor.
            object : ContinuationImpl(probeCompletion as Continuation<Any?>, context) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (this@createCoroutine as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
        }
    }
}

// Invokes the block directly with the receiver; returns its result or the suspension marker
public fun <R, T> (suspend R.() -> T).startCoroutineWithReceiver(
    receiver: R,
    completion: Continuation<T>
): Any? {
    // A value returned directly means no continuation is resumed, so the caller must handle it;
    // COROUTINE_SUSPENDED means the completion is resumed later.
    val wrapped = wrapContinuation(probeCoroutineCreated(completion))
    return (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, wrapped)
}

// Invokes the block directly with the receiver and one parameter; returns its result or the suspension marker
public fun <R, P, T> (suspend R.(P) -> T).startCoroutineWithReceiverAndParam(
    receiver: R,
    param: P,
    completion: Continuation<T>
): Any? {
    val wrapped = wrapContinuation(probeCoroutineCreated(completion))
    return (this as Function3<R, P, Continuation<T>, Any?>).invoke(receiver, param, wrapped)
}

private class ImmediateContinuation(delegate: Continuation<Any?>) : RestrictedContinuationImpl(delegate) {

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return result.getOrThrow() // rethrows a failure, otherwise passes the value on
    }
}

private class ContextContinuation(delegate: Continuation<Any?>, context: CoroutineContext) :
    ContinuationImpl(delegate, context) {

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return result.getOrThrow() // rethrows a failure, otherwise passes the value on
    }

}

/**
 * Picks the wrapper by identity with EmptyCoroutineContext, as createCoroutine does.
 */
private fun <T> wrapContinuation(completion: Continuation<T>): Continuation<T> {
    val context = completion.context
    return if (context === EmptyCoroutineContext) {
        ImmediateContinuation(completion as Continuation<Any?>)
    } else {
        ContextContinuation(completion as Continuation<Any?>, context)
    }
}

// Intercepted form of the continuation, or the continuation itself when it cannot be intercepted
public fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? ContinuationImpl)?.intercepted() ?: this
