/*
 * Runs StateCollector each time the lifecycle reaches the given state; repeatOnLifecycle cancels
 * it below that state and restarts it on re-entry, returning only when destroyed or cancelled.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

internal class StateLifecycleCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: TripDetailActivity
) {
    suspend fun collect() {
        lifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            StateCollector(activity).collect()
        }
    }
}
