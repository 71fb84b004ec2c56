package parceltype

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a Kotlin function to a LiveData Observer and passes null values through unchanged.
 */
internal class LiveDataObserver<T>(
    private val function: (T?) -> Unit
) : Observer<T?>, FunctionAdapter {
    // FunctionAdapter is a Java interface: its getter is overridden as a function.
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T?) {
        function(value)
    }

    // Observers wrapping the same function are equal
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false
        if (other !is FunctionAdapter) return false
        return functionDelegate == other.functionDelegate
    }

    /**
     * Hashes the wrapped function so the hash stays consistent with equals.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

}
