/*
 * Adapts a Kotlin function into a LiveData Observer whose equality and hash follow the wrapped
 * function, so two wrappers of the same function compare equal.
 */
package io.cyvenor.tada.rider.view.login

import androidx.lifecycle.Observer

class FunctionObserver<T : Any?>(private val function: (T?) -> Unit) : Observer<T?> {
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*>)
            if (other is FunctionObserver<*>)
                return function == other.function
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
    override fun onChanged(t: T?) {
        function(t)
    }

}
