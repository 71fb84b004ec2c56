/*
 * Each time the owner reaches the given lifecycle state, it collects the location search flow into
 * a camera-move collector. Collection is cancelled when the owner drops below that state, and the
 * call suspends until the owner is destroyed.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

suspend fun LifecycleCollectCoroutine(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    mapFragment: MapFragment,
) = owner.lifecycle.repeatOnLifecycle(state) {
    mapFragment.locationSearchViewModel.locationFlow().collect(CameraMoveCollector(mapFragment))
}
