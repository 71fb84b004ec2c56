/*
 * Collects the view model's snackbar flow into a SnackbarCollector while the owner is at least in
 * the given state; each restart uses a new collector.
 */
package io.cyvenor.tada.rider.view.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun observeSnackbar(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    activity: ChatActivity
) {
    owner.lifecycle.repeatOnLifecycle(state) {
        activity.getChatViewModelStatic().snackbarFlow().collect(SnackbarCollector(activity))
    }
}
