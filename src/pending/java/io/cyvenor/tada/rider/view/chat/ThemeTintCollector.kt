/*
 * Tints the chat binding's icon drawable for each Boolean theme value.
 */
package io.cyvenor.tada.rider.view.chat

import androidx.core.content.ContextCompat
import io.cyvenor.tada.rider.R
import kotlinx.coroutines.flow.FlowCollector

internal class ThemeTintCollector(
    private val activity: ChatActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        updateTint(value)
    }

    private suspend fun updateTint(isDark: Boolean) {
        // true selects R.color.white_opacity_70 and false selects R.color.black; getColor then
        // turns the resource id into a color int for setTint.
        val color = if (isDark) R.color.white_opacity_70 else R.color.black
        ChatActivity.getBindingStatic(activity).icon.drawable.setTint(
            ContextCompat.getColor(activity.asContext(), color),
        )
    }
}
