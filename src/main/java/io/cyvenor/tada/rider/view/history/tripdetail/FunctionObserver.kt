/*
 * Adapts a Kotlin function into a lifecycle Observer that passes each changed value to that
 * function.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
	override fun getFunctionDelegate(): Function<*> = function
	override fun onChanged(value: Any?) {
		function.invoke(value)
	}

	/**
	 * Two adapters that wrap the same function delegate compare equal, and hashCode is derived
	 * from the same delegate so the two stay consistent.
	 */
	override fun equals(other: Any?): Boolean {
		return other is Observer<*> &&
				other is FunctionAdapter &&
				functionDelegate == other.functionDelegate
	}

	override fun hashCode(): Int {
		return functionDelegate.hashCode()
	}
}
