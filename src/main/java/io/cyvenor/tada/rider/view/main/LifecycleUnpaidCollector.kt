/*
 * Passes the view model's unpaid values to a PaymentErrorNavigator while the owner's lifecycle is
 * at least the given state.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

class LifecycleUnpaidCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: MapActivity
) {
    suspend fun collect() {
        // The block is cancelled when the lifecycle drops below the state and restarted on
        // re-entry, so collect suspends until the lifecycle is destroyed.
        lifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            activity.viewModel.unpaid.collectLatest(PaymentErrorNavigator(activity))
        }
    }
}
