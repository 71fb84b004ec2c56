/*
 * Applies a UI state to the fragment's home screen. An available state restores scrolling, sets
 * the greeting and fills every content section, then hands host state to the activity. Otherwise a
 * coming-soon image appears and scrolling is frozen at the top.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import android.view.View
import fq.ZalvaDorUiState as IdleUiState
import io.cyvenor.tada.R
import io.cyvenor.tada.rider.view.HomeActivityHost

internal class UiStateHandler(
    private val fragment: ZalvaDorFragment,
) {
    suspend fun invokeWithState(uiState: IdleUiState?) {
        // A null state is ignored, so the screen keeps what it last showed.
        uiState ?: return
        val isIdle = uiState.isAvailable()
        fragment.binding.comingSoonImage.visibility = if (isIdle.not()) View.VISIBLE else View.GONE
        if (isIdle) {
            // Clears the touch-consuming listener that an earlier unavailable state may have set,
            // so that scrolling works again.
            fragment.binding.scrollView.setOnTouchListener(null)
            fragment.binding.greetingText.text = fragment.getString(R.string.label_home_greeting_desc)

            fragment.showLastDestinations(uiState.lastDestinations())
            fragment.showBanners(uiState.banners())
            fragment.showDeliveryButton(uiState.deliveryButton())
            fragment.showCampaign(uiState.campaign())
            fragment.showIonTadaButton(uiState.ionTadaButton())
            (fragment.activity as? HomeActivityHost)?.applyIdleState(uiState.hostState())

        }else {
            // Not available yet: reset and lock the scroll view
            fragment.binding.scrollView.scrollTo(0, 0)
            // Every touch is consumed, so the view stays at the top until an available state
            // removes this listener.
            fragment.binding.scrollView.setOnTouchListener(ConsumeTouchListener)
            fragment.binding.greetingText.text = fragment.getString(R.string.label_coming_soon)
        }
    }
}
