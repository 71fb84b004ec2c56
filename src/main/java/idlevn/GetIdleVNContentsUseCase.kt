package idlevn

import app.channel.BaseUseCase
import app.data.InboxRepository
import app.data.RideApi
import app.location4.FusedLocationProviderClient2
import com.google.gson.Gson
import io.cyvenor.tada.rider.data.legacy.app.param.AvailableConfigParameter
import io.cyvenor.tada.rider.data.legacy.app.response.ViewContentType
import io.cyvenor.tada.rider.model.BannerTag
import io.cyvenor.tada.rider.model.RideDestinations
import io.cyvenor.tada.rider.model.toLatLng
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import kotlinx.coroutines.CoroutineDispatcher
import io.cyvenor.tada.rider.data.legacy.app.response.BannerTag as InboxBannerTag

/** What an idle screen asks for: the device's location client, how many banners and destinations, the banners' tag. */
data class IdleVNContentRequest(
    val fusedLocationProviderClient: FusedLocationProviderClient2,
    val radius: Int,
    val bannerTag: BannerTag,
)

/**
 * An idle screen's contents where the rider is: the region at the device's last location, its
 * banners of the tag (those whose thumbnail is an image), the rider's last destinations there, and
 * whether rides can be booked and payment methods managed in its city (its available config).
 */
class GetIdleVNContentsUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideRepository: RideApi,
    private val inboxRepository: InboxRepository,
    private val api: TadaApi,
) : BaseUseCase<IdleVNContentRequest, IdleVNUiState>(dispatcher) {

    override suspend fun execute(input: IdleVNContentRequest): IdleVNUiState {
        val address = rideRepository.getLocationAddress(input.fusedLocationProviderClient.getLastLocation().toLatLng())
        val banners = inboxRepository.getBanners(address, InboxBannerTag.valueOf(input.bannerTag.name)).banners
            ?.filter { it.thumbnailContent?.type == ViewContentType.IMAGE.value }.orEmpty().take(input.radius)
        // The service's destinations, read as the screens' model of the same JSON.
        val destinations = api.getLastRideDestinations(address?.country.orEmpty(), input.radius)
            .let { Gson().fromJson(Gson().toJson(it), RideDestinations::class.java) }
        val config = address?.cityCode?.let { rideRepository.getAvailableConfig(AvailableConfigParameter(it)) }
        return IdleVNUiState(destinations, banners, config?.productAvailable ?: false, config?.showManagePaymentMethod ?: true)
    }
}
