/*
 * Collects the flags flow again every time the lifecycle reaches the given state and stops below
 * it. It returns only after the lifecycle is destroyed.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

class ToastStateLauncher(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: MapActivity
) {

    suspend operator fun invoke() = owner.lifecycle.repeatOnLifecycle(
        state=state,
        block={ ToastStateCollector(activity)() }
    )
}
