/*
 * Forwards a banner list unchanged to the fragment's banner display.
 */
package io.cyvenor.tada.rider.view.main.idlekh

import io.cyvenor.tada.rider.data.legacy.app.response.BannerModel

fun IdleKHFragment.invokeState(list: List<BannerModel>) {
    showBanners(list)
}
