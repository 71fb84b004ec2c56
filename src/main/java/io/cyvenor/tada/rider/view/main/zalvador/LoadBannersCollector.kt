/*
 * Feeds each banners emission to LocationUpdateHandler, cancelling the previous handling when a
 * newer value arrives.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import kotlinx.coroutines.flow.collectLatest

class LoadBannersCollector(private val fragment: ZalvaDorFragment) {
    suspend fun collectBanners() =
        fragment.getZalvaDorViewModel()
            .banners.collectLatest(LocationUpdateHandler(fragment)::invokeWithLocation)
}
