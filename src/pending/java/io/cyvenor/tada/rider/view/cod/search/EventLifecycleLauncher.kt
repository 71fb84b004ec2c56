/*
 * Runs a new EventFlowCollector each time the owner's lifecycle reaches the given state and
 * cancels it when the lifecycle falls below that state. invoke suspends until the lifecycle is
 * destroyed.
 */
package io.cyvenor.tada.rider.view.cod.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

class EventLifecycleLauncher(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: ChangeOfDestinationSearchActivity
) {
    suspend operator fun invoke() {
        owner.lifecycle.repeatOnLifecycle(state) {
            EventFlowCollector(activity).invoke()
        }
    }
}
