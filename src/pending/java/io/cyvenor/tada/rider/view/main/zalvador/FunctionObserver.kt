package io.cyvenor.tada.rider.view.main.zalvador

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (value: T) -> Unit) : Observer<T>,
    FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    /**
     * Two wrappers of the same function compare equal, so an observer can be matched by its
     * function alone.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode() = functionDelegate.hashCode()

    override fun onChanged(value: T) {
        function(value)
    }
}
