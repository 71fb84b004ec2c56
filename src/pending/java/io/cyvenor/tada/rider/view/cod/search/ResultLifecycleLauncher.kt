/*
 * Restarts a new ResultFlowCollector each time the owner's lifecycle reaches the given state and
 * cancels it when the lifecycle falls below. invoke suspends until destruction.
 */
package io.cyvenor.tada.rider.view.cod.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

class ResultLifecycleLauncher(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: ChangeOfDestinationSearchActivity
) {
    suspend operator fun invoke() {
        owner.lifecycle.repeatOnLifecycle(state) {
            ResultFlowCollector(activity).invoke()
        }
    }
}
