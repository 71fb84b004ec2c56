package fq

import campaign.GetCampaignInfoUseCase
import io.cyvenor.tada.rider.data.legacy.app.response.BannerModel
import io.cyvenor.tada.rider.model.RideDestinations
import li.ZalvaDorContents
import missionpanel.MissionPanelState

/**
 * What the Singapore idle screen shows: whether the service runs where the rider is (else "coming
 * soon"), the last destinations, the banners, whether parcel delivery and ION TADA (electric cars)
 * are offered there, the campaign, whether the host offers to manage payment methods, what the
 * contents lead to, and the pinned-mission panel once it is known.
 */
data class ZalvaDorUiState(
    val available: Boolean,
    val destinations: RideDestinations?,
    val bannerList: List<BannerModel>,
    val deliveryAvailable: Boolean,
    val campaignInfo: GetCampaignInfoUseCase.CampaignInfo?,
    val evAvailable: Boolean,
    val showManagePaymentMethod: Boolean,
    val contents: ZalvaDorContents? = null,
    val missionPanelState: MissionPanelState? = null,
) {
    fun isAvailable(): Boolean = available
    fun lastDestinations(): RideDestinations? = destinations
    fun banners(): List<BannerModel> = bannerList
    fun deliveryButton(): Boolean = deliveryAvailable
    fun campaign(): GetCampaignInfoUseCase.CampaignInfo? = campaignInfo
    fun ionTadaButton(): Boolean = evAvailable
    fun hostState(): Boolean = showManagePaymentMethod
    fun missionPanelState(): MissionPanelState? = missionPanelState
}
