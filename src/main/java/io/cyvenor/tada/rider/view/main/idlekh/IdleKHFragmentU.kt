package io.cyvenor.tada.rider.view.main.idlekh

import io.cyvenor.tada.rider.data.legacy.app.response.BannerModel as Banner

/**
 * The list is forwarded as is, empty included.
 */
fun IdleKHFragment.invokeState(list: List<Banner>) {
    showBanners(list)
}
