/*
 * Wraps a plain function as a LiveData observer that passes each changed value to that function.
 */
package io.cyvenor.tada.rider.view.pay

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// --- Observer that forwards every change to a plain function ---

internal class LiveDataObserver(private val function: (Any?) -> Unit) :
    Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hash go by the wrapped function, so two wrappers around one function count as
     * the same observer.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) = function(value)
}
