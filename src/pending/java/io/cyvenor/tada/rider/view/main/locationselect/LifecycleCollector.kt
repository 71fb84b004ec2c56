/*
 * Runs ScopedFlowCollector each time the owner's lifecycle reaches the given state and cancels it
 * when the lifecycle falls below that state.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

class LifecycleCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val fragment: LocationSelectFragment
) {
    suspend operator fun invoke() {
        owner.lifecycle.repeatOnLifecycle(state) {
            ScopedFlowCollector(fragment)()
        }
    }
}
