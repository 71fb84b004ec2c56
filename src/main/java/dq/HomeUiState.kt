package dq

import campaign.GetCampaignInfoUseCase
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.response.BannerModel
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryConfigResponse
import io.cyvenor.tada.rider.data.legacy.app.response.ProductSearchResponse
import io.cyvenor.tada.rider.model.RideDestinations
import missionpanel.MissionPanelState

/**
 * What the Cambodia idle screen shows: whether rides can be booked where the rider is (else
 * "coming soon"), the last destinations, the place the rider stands at, the products found there,
 * the banners, the parcel delivery config, the campaign, whether the host offers to manage payment
 * methods, and the pinned-mission panel once it is known.
 */
data class HomeUiState(
    val isAvailable: Boolean,
    val lastDestinations: RideDestinations,
    val pickUp: LocationInfoModel?,
    val products: ProductSearchResponse?,
    val contents: List<BannerModel>,
    val deliveryConfig: DeliveryConfigResponse?,
    val campaign: GetCampaignInfoUseCase.CampaignInfo?,
    val hostState: Boolean,
    val panel: MissionPanelState? = null,
) {
    /** The products found at the rider's place, under the name the screen reads them by. */
    val productSearch: ProductSearchResponse? get() = products

    /** The place the rider stands at, under the name the screen reads it by. */
    val currentLocation: LocationInfoModel? get() = pickUp

    /** The banners, under the name the screen reads them by. */
    val content: List<BannerModel> get() = contents
}
