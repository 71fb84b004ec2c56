/*
 * Feeds the ride flow to a RideLoadedHandler built with the current repeat scope while the owner
 * is at least in the given state; each restart builds a new handler.
 */
package io.cyvenor.tada.rider.view.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeRide(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    activity: ChatActivity
) {
    owner.lifecycle.repeatOnLifecycle(state) {
        val collector = RideLoadedHandler(activity, this)
        activity.chatViewModel.rideModelFlowState.collectLatest(collector::handleRide)
    }
}
