package dq

import app.channel.BaseUseCase
import app.channel.GetReverseGeocodeFromMyLocationParameters
import app.channel.GetReverseGeocodeFromMyLocationUseCase
import app.data.DeliveryRepository2
import app.error.BookingOutcome
import app.location4.FusedLocationProviderClient2
import app.ride.SearchRideProductUseCase
import campaign.GetCampaignInfoUseCase
import idlevn.GetIdleVNContentsUseCase
import idlevn.IdleVNContentRequest
import io.cyvenor.tada.rider.model.BannerTag
import io.cyvenor.tada.rider.model.RideDestinations
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import resource.Resource

/**
 * What the Cambodia idle screen asks for: when, the device's location client, how many banners and
 * destinations, the banners' tag, and whether the campaign is fetched anew.
 */
data class IdleKHContentsParam(
    val date: Long,
    val fusedLocationProviderClient: FusedLocationProviderClient2,
    val distance: Int,
    val tag: BannerTag,
    val check: Boolean,
)

/**
 * The Cambodia idle screen's contents where the rider is: the same lookups as the other regions'
 * idle screens (whether rides can be booked, banners, last destinations, payment methods managed),
 * the place at the device's location and the ride products there (the search without a
 * destination; products the app can't show are left out), the parcel delivery config and the
 * campaign. No place found leaves the pick-up and the products empty. The contents, or the
 * request's error, come back as a Resource.
 */
class IdleKHContentsUseCase(
    dispatcher: CoroutineDispatcher,
    private val contents: GetIdleVNContentsUseCase,
    private val getReverseGeocodeFromMyLocationUseCase: GetReverseGeocodeFromMyLocationUseCase,
    private val searchRideProductUseCase: SearchRideProductUseCase,
    private val deliveryRepository: DeliveryRepository2,
    private val getCampaignInfoUseCase: GetCampaignInfoUseCase,
) {
    private val load = object : BaseUseCase<IdleKHContentsParam, HomeUiState>(dispatcher) {
        override suspend fun execute(input: IdleKHContentsParam): HomeUiState {
            val idle = contents.execute(IdleVNContentRequest(input.fusedLocationProviderClient, input.distance, input.tag))
            val place = getReverseGeocodeFromMyLocationUseCase.executeSafely(
                GetReverseGeocodeFromMyLocationParameters(input.fusedLocationProviderClient, Locale.getDefault().language, false, false)
            )
            val pickUp = (place as? Resource.Success)?.data?.location
            val products = pickUp
                ?.let { searchRideProductUseCase.executeSafely(SearchRideProductUseCase.Param(it, true)) as? Resource.Success }
                ?.data?.let { it.copy(products = it.products.filter { product -> product.isValid }) }
            val campaign = getCampaignInfoUseCase.execute(GetCampaignInfoUseCase.Param(input.check))
            return HomeUiState(
                isAvailable = idle.isServiceAvailable,
                lastDestinations = idle.rideDestinations ?: RideDestinations(),
                pickUp = pickUp,
                products = products,
                contents = idle.banners,
                deliveryConfig = deliveryRepository.getDeliveryConfig(false),
                campaign = (campaign as? BookingOutcome.Success)?.data,
                hostState = idle.serviceInfo,
            )
        }
    }

    suspend fun execute(param: IdleKHContentsParam): Resource<HomeUiState> = load.executeSafely(param)
}
