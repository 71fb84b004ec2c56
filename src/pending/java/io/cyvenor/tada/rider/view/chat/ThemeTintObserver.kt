/*
 * Collects the view model's theme tint flow into a ThemeTintCollector while the owner is at least
 * in the given state; each restart uses a new collector.
 */
package io.cyvenor.tada.rider.view.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun observeThemeTint(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    activity: ChatActivity
) {
    owner.lifecycle.repeatOnLifecycle(state) {
        activity.getChatViewModelStatic().themeTintFlow().collect(ThemeTintCollector(activity))
    }
}
