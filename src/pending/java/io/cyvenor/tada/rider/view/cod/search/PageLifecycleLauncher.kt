/*
 * Launches a new PageFlowCollector whenever the owner's lifecycle reaches the given state and
 * cancels it when the lifecycle drops below. It suspends until the lifecycle is destroyed.
 */
package io.cyvenor.tada.rider.view.cod.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

class PageLifecycleLauncher(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: ChangeOfDestinationSearchActivity
) {
    suspend operator fun invoke() {
        owner.lifecycle.repeatOnLifecycle(state) {
            PageFlowCollector(activity).invoke()
        }
    }
}
