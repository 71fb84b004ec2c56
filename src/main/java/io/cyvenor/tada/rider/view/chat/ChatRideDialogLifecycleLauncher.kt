/*
 * Turns each ride update from the chat view model into a call choice dialog via
 * RideDialogCollector while the owner's lifecycle is at least the given state.
 */
package io.cyvenor.tada.rider.view.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

internal class ChatRideDialogLifecycleLauncher(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: ChatActivity,
) {
    /**
     * A flow that replays its latest value could show the dialog again each time collection
     * restarts.
     */
    suspend fun launch() = owner.lifecycle.repeatOnLifecycle(state) {
        activity.chatViewModel.rideUpdateFlowState.collect(
            RideDialogCollector(activity),
        )
    }
}
