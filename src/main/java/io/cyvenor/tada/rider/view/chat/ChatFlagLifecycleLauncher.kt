/*
 * Passes the Boolean values of the view model's getProxyCall flow to a FlagCollector while the
 * owner's lifecycle is at least the given state.
 */
package io.cyvenor.tada.rider.view.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

internal class ChatFlagLifecycleLauncher(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: ChatActivity,
) {
    /**
     * Collection is cancelled below the state and restarted on re-entry, and launch() returns only
     * once the owner is destroyed.
     */
    suspend fun launch() = owner.lifecycle.repeatOnLifecycle(state) {
        activity.chatViewModel.getProxyCall().collect(
            FlagCollector(activity),
        )
    }
}
