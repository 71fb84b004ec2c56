/*
 * While the owner's lifecycle is at least the given state, runs a fresh rides collection. It
 * cancels that collection when the lifecycle drops below the state and suspends until the
 * lifecycle is destroyed.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

class DriverStateLauncher(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: MapActivity
) {

    suspend operator fun invoke() = owner.lifecycle.repeatOnLifecycle(
        state=state,
        block={ DriverStateCollector(activity)() }
    )
}
