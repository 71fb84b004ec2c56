/*
 * Runs a fresh replay-state collection whenever the lifecycle reaches the given state and cancels
 * it below that state. It suspends until the lifecycle is destroyed.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

class ReplayStateLauncher(
    private val owner: LifecycleOwner,
    private  val state: Lifecycle.State,
    private val activity: MapActivity
) {

    suspend operator fun invoke() = owner.lifecycle.repeatOnLifecycle(
        state=state,
        block={ ReplayStateCollector(activity)() }
    )
}
