package io.cyvenor.tada.rider.view.main.idlekh

/**
 * The list is forwarded as is, empty included.
 */
fun IdleKHFragment.invokeState(list: List<Banner>) {
    callShowBanners(list)
}
