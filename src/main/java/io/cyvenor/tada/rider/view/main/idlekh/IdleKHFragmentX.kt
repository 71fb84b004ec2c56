/*
 * Adapts a one-argument function into a lifecycle Observer, passing each changed value to the
 * function.
 */
package io.cyvenor.tada.rider.view.main.idlekh

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class IdleKHFragmentX(
    private val function: Function1<Any?, Unit?>,
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Equality and hash follow the wrapped function, so two adapters around the same function
     * compare equal.
     */
    override fun equals(other: Any?) =
        other is Observer<*>
            && other is FunctionAdapter
            && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()

}
