/*
 * Runs the proxy-phone event collection body each time the owner's lifecycle reaches the given
 * state. repeatOnLifecycle cancels it below that state and restarts it on return.
 */
package io.cyvenor.tada.rider.view.ridedetail

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class RideStartedCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val callback: RideDetailActivity,
) {
    suspend operator fun invoke() {
        owner.lifecycle.repeatOnLifecycle(state) { RideStartedCollectorBody(callback).invoke() }
    }
}
