package fq

import app.channel.BaseUseCase
import app.data.DeliveryRepository2
import app.data.InboxRepository
import app.data.RideApi
import app.error.BookingOutcome
import app.location4.FusedLocationProviderClient2
import campaign.GetCampaignInfoUseCase
import com.google.gson.Gson
import io.cyvenor.tada.rider.data.legacy.app.param.AvailableConfigParameter
import io.cyvenor.tada.rider.data.legacy.app.response.ViewContentType
import io.cyvenor.tada.rider.model.BannerTag
import io.cyvenor.tada.rider.model.RideDestinations
import io.cyvenor.tada.rider.model.toLatLng
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import kotlinx.coroutines.CoroutineDispatcher
import io.cyvenor.tada.rider.data.legacy.app.response.BannerTag as InboxBannerTag

/**
 * The Singapore idle screen's contents where the rider is: the region at the device's last
 * location, its banners of the tag (those whose thumbnail is an image), the rider's last
 * destinations there, what can be booked in its city (rides, ION TADA, payment methods managed),
 * whether parcel delivery runs there, and the campaign.
 */
class GetZalvaDorContentsUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideRepository: RideApi,
    private val inboxRepository: InboxRepository,
    private val api: TadaApi,
    private val deliveryRepository: DeliveryRepository2,
    private val getCampaignInfoUseCase: GetCampaignInfoUseCase,
) : BaseUseCase<GetZalvaDorContentsUseCase.Params, ZalvaDorUiState>(dispatcher) {

    /** The device's location client, how many banners and destinations, the banners' tag. */
    data class Params(
        val fusedLocationProviderClient: FusedLocationProviderClient2,
        val count: Int,
        val bannerTag: BannerTag,
    )

    override suspend fun execute(input: Params): ZalvaDorUiState {
        val address = rideRepository.getLocationAddress(input.fusedLocationProviderClient.getLastLocation().toLatLng())
        val banners = inboxRepository.getBanners(address, InboxBannerTag.valueOf(input.bannerTag.name)).banners
            ?.filter { it.thumbnailContent?.type == ViewContentType.IMAGE.value }.orEmpty().take(input.count)
        // The service's destinations, read as the screen's model of the same JSON.
        val destinations = api.getLastRideDestinations(address?.country.orEmpty(), input.count)
            .let { Gson().fromJson(Gson().toJson(it), RideDestinations::class.java) }
        val config = address?.cityCode?.let { rideRepository.getAvailableConfig(AvailableConfigParameter(it)) }
        val campaign = getCampaignInfoUseCase.execute(GetCampaignInfoUseCase.Param(false))
        return ZalvaDorUiState(
            available = config?.productAvailable ?: false,
            destinations = destinations,
            bannerList = banners,
            deliveryAvailable = deliveryRepository.getDeliveryConfig(false).isDeliveryAvailable(address),
            campaignInfo = (campaign as? BookingOutcome.Success)?.data,
            evAvailable = config?.evAvailable ?: false,
            showManagePaymentMethod = config?.showManagePaymentMethod ?: true,
        )
    }
}
