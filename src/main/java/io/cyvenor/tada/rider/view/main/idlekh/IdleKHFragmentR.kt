/*
 * Applies a home UI state to the idle screen, and does nothing unless the map is on its default
 * layer. An unavailable state shows a coming-soon notice and locks scrolling. An available one
 * fills in destinations, delivery, products, location, campaign and the host header.
 */
package io.cyvenor.tada.rider.view.main.idlekh

import android.view.View
import dq.HomeUiState
import io.cyvenor.tada.R
import io.cyvenor.tada.rider.view.HomeActivityHost
import io.cyvenor.tada.rider.view.main.MapLayer

fun IdleKHFragment.invokeState(homeUiState: HomeUiState?) {
    val uiState = homeUiState ?: return
    val isMapSupposedVisible = mapViewModel.isCurrentLayerIn(MapLayer.Default)
    if (!isMapSupposedVisible) {
        return
    }

    // isEmpty holds isAvailable, so false means unavailable and takes the coming-soon branch.
    val isEmpty = uiState.isAvailable
    binding.comingSoonImage.visibility = if (isEmpty) View.GONE else View.VISIBLE
    if (!isEmpty) {
        binding.contentScroll.scrollTo(0, 0)
        // Swallow touches so the content cannot be scrolled
        binding.contentScroll.setOnTouchListener { _, _ -> true }
        binding.descriptionText.text = getString(R.string.label_coming_soon)
        return
    }
    // Removes any touch blocker left by an earlier unavailable state.
    binding.contentScroll.setOnTouchListener(null)
    binding.descriptionText.text = getString(R.string.label_home_greeting_desc)

    showLastDestinations(uiState.lastDestinations)

    deliveryEnabled = uiState.deliveryConfig?.isDeliveryAvailable(preference.getRegion()) == true

    val searchResponse = uiState.productSearch
    // A null or empty search is neither cached nor shown.
    if (searchResponse != null && searchResponse.products.isNotEmpty()) {
        preference.productSearchResponse = searchResponse
        showProducts(searchResponse)
    }

    updateCurrentLocation(uiState.currentLocation)

    showCampaign(uiState.campaign)

    (activity as? HomeActivityHost)?.updateHeaderState(uiState.hostState)
}
