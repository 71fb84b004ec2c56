/*
 * Turns a banner click into a tracking call on the fragment's tracker, usable wherever a banner
 * callback is expected.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import io.cyvenor.tada.rider.data.legacy.app.response.BannerModel

internal class BannerClickHandler(private val fragment: ZalvaDorFragment) : Function1<BannerModel, Unit> {
    override fun invoke(model: BannerModel) = onBannerClick(model)

    fun onBannerClick(model: BannerModel) {
        fragment.getTracker().track(model)
    }
}
