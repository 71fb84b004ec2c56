package dq

import app.error.BookingOutcome
import app.location4.FusedLocationProviderClient2
import campaign.GetCampaignInfoUseCase
import idlevn.GetIdleVNContentsUseCase
import idlevn.IdleVNContentRequest
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.model.BannerTag
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import resource.Resource
import zk.SearchBaseProductUseCase

/** What the Cambodia idle screen asks for: when, the device's location client, how many banners and destinations, the banners' tag, and whether the campaign is fetched anew. */
data class IdleKHContentsParam(
    val date: Long,
    val fusedLocationProviderClient: FusedLocationProviderClient2,
    val distance: Int,
    val tag: BannerTag,
    val check: Boolean,
)

/**
 * The Cambodia idle screen's contents where the rider is: the same lookups as the other regions'
 * idle screens (service, banners, last destinations), the ride products at the rider's position,
 * and the campaign.
 */
class IdleKHContentsUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val contents: GetIdleVNContentsUseCase,
    private val searchBaseProductUseCase: SearchBaseProductUseCase,
    private val getCampaignInfoUseCase: GetCampaignInfoUseCase,
) {
    suspend fun execute(param: IdleKHContentsParam): Resource<HomeUiState> = withContext(dispatcher) {
        val idle = contents.executeSafely(IdleVNContentRequest(param.fusedLocationProviderClient, param.distance, param.tag))
        if (idle !is Resource.Success) return@withContext Resource.DataResultError()
        val location = param.fusedLocationProviderClient.getLastLocation()
        val pickUp = LocationInfoModel(latitude = location.latitude, longitude = location.longitude)
        val products = searchBaseProductUseCase.executeSafely(SearchBaseProductUseCase.Param(listOf(pickUp), true))
        val campaign = getCampaignInfoUseCase.execute(GetCampaignInfoUseCase.Param(param.check))
        Resource.Success(
            HomeUiState(
                isAvailable = idle.data.isServiceAvailable,
                lastDestinations = idle.data.rideDestinations ?: io.cyvenor.tada.rider.model.RideDestinations(),
                pickUp = pickUp,
                products = (products as? Resource.Success)?.data,
                contents = idle.data.banners,
                deliveryConfig = null,
                campaign = (campaign as? BookingOutcome.Success)?.data,
                hostState = idle.data.serviceInfo,
            )
        )
    }
}
