/*
 * Adapts a plain lambda into a LiveData Observer that forwards each changed value to it and takes
 * its identity from that lambda.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (value: T) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two wrappers around one lambda compare equal, and hashCode below agrees with this.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun onChanged(value: T) {
        function(value)
    }
}
