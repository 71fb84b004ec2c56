package idleth

import app.channel.BaseUseCase
import app.location4.FusedLocationProviderClient2
import idlevn.GetIdleVNContentsUseCase
import idlevn.IdleVNContentRequest
import io.cyvenor.tada.rider.model.BannerTag
import kotlinx.coroutines.CoroutineDispatcher

/** What the Thailand idle screen asks for: the device's location client, how many banners and destinations, the banners' tag. */
data class IdleTHContentRequest(
    val fusedLocationProviderClient: FusedLocationProviderClient2,
    val radius: Int,
    val bannerTag: BannerTag,
)

/** The Thailand idle screen's contents: the same lookups as the other regions' idle screens. */
class GetIdleTHContentUseCase(
    dispatcher: CoroutineDispatcher,
    private val contents: GetIdleVNContentsUseCase,
) : BaseUseCase<IdleTHContentRequest, IdleTHUiState>(dispatcher) {

    override suspend fun execute(input: IdleTHContentRequest): IdleTHUiState =
        contents.execute(IdleVNContentRequest(input.fusedLocationProviderClient, input.radius, input.bannerTag)).let {
            IdleTHUiState(it.rideDestinations, it.banners, it.isServiceAvailable, it.serviceInfo)
        }
}
