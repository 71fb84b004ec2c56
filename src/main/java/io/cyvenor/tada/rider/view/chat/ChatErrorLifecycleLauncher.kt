/*
 * Shows the proxy phone results from the chat view model through an ErrorEventCollector bound to
 * the activity, but only while the owner's lifecycle is at least the given state.
 */
package io.cyvenor.tada.rider.view.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

internal class ChatErrorLifecycleLauncher(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: ChatActivity,
) {
    /**
     * repeatOnLifecycle starts collecting again each time the state is reached and cancels it when
     * the lifecycle drops below, so launch() suspends until the owner is destroyed.
     */
    suspend fun launch() = owner.lifecycle.repeatOnLifecycle(state) {
        activity.chatViewModel.proxyPhoneEventFlowState.collect(
            ErrorEventCollector(activity),
        )
    }
}
