/*
 * Runs RideModelLoader each time the lifecycle reaches the given state; repeatOnLifecycle cancels
 * the block when the lifecycle drops below that state and suspends until destroyed or cancelled.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

internal class RideModelLifecycleCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: TripDetailActivity
) {
    suspend fun collect() {
        lifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            RideModelLoader(activity).load()
        }
    }
}
