/*
 * Starts a new StateCollector whenever the owner's lifecycle is at least the given state and
 * cancels it when the lifecycle drops below. The call stays suspended until destruction.
 */
package io.cyvenor.tada.rider.view.cod.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

class LifecycleStateLauncher(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: ChangeOfDestinationSearchActivity
) {
    suspend operator fun invoke() {
        owner.lifecycle.repeatOnLifecycle(state) {
            StateCollector(activity).invoke()
        }
    }
}
