/*
 * Builds the list of options for adding a card in the rider's current region. It reads the last
 * known device location and asks the ride API for that location's address. It then takes the
 * region's card gateway options from that address. If the lookup fails, the region counts as
 * unknown, and an unknown region or empty option list gives a single Adyen option instead.
 */
package app.pay.usecase

import app.channel.BaseUseCase
import app.data.RideApi
import app.location4.FusedLocationProviderClient2
import app.util.android.isNotEmptyCollection
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.region.AddCardOptionDto
import io.cyvenor.tada.rider.model.region.CardGateway
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.coroutines.CoroutineDispatcher

class CardMenuUseCase constructor(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi
) : BaseUseCase<CardMenuUseCase.Param, CardMenuUseCase.Result>(
    dispatcher
) {
    override suspend fun execute(param: Param): Result {
        return buildCardMenu(param)
    }

    private suspend fun buildCardMenu(param: Param): Result {
        // This call sits outside the try below, so a failure to get the last location propagates
        // to the caller.
        val location = param.fusedLocationProviderClient.getLastLocation()
        val (lat, lng) = location.latitude to location.longitude
        // Any exception from the address lookup becomes a null region, so the Adyen fallback
        // applies instead of the use case failing.
        val region: Region? = try {
            rideDataSource.getLocationAddress(TadaLatLng(lat, lng))?.region
        } catch (e: Exception) {
            null
        }
        // Falls back to Adyen when the region offers no card gateway options
        val cardMenuList = region?.cardGatewayOptions?.takeIf { it.isNotEmptyCollection() }
            ?: listOf(
                AddCardOptionDto(
                    CardGateway.ADYEN, R.string.rider_addcard_option_adyen
                )
            )
        return Result(cardMenuList)
    }

    data class Param(val fusedLocationProviderClient: FusedLocationProviderClient2)
    data class Result(val cardMenuList: List<AddCardOptionDto>)
}
