/*
 * Function object that, when invoked with a banner, hands it to the fragment's helper to open its
 * link.
 */
package io.cyvenor.tada.rider.view.main.idlekh

import io.cyvenor.tada.rider.data.legacy.app.response.BannerModel

internal class BannerClickHandler(private val fragment: IdleKHFragment):(BannerModel)->Unit {
     fun onBannerClicked(model: BannerModel) {
        fragment.helper.openLink(model)
    }
    override fun invoke(model: BannerModel) {
                onBannerClicked(model)
            }
    
}
