/*
 * Starts a new statuses collection each time the lifecycle reaches the given state and cancels it
 * when the lifecycle falls below that state. The call returns only once the lifecycle is
 * destroyed.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

class RouteStateLauncher(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: MapActivity
) {

    suspend operator fun invoke() = owner.lifecycle.repeatOnLifecycle(
        state=state,
        block={ RouteStateCollector(activity)() }
    )
}
