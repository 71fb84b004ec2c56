/*
 * Collects the chat view model's region flow into a RegionChangedHandler while the owner is at
 * least in the given state; a newer region cancels an unfinished handler call.
 */
package io.cyvenor.tada.rider.view.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeRegion(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    activity: ChatActivity
) {
    owner.lifecycle.repeatOnLifecycle(state) {
        activity.chatViewModel.regionFlowState.collectLatest(RegionChangedHandler(activity)::handleRegion)
    }
}
