/*
 * Applies a destination change to the ongoing ride by sending the destination, the caller's price
 * figures and the calculation log id, and returns the RideModel the API sends back.
 */
package app.destination

import app.channel.BaseUseCase
import app.data.RideApi
import io.cyvenor.tada.common.UiHandleException
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.param.ConfirmChangeOfDestinationParam
import kotlinx.coroutines.CoroutineDispatcher
import io.cyvenor.tada.rider.data.legacy.app.RideModel

class ConfirmDestinationChangeUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi
) : BaseUseCase<ConfirmDestinationChangeUseCase.Param, RideModel>(dispatcher) {

    /**
     * Nothing here is recomputed: the amounts go to the API unchanged, so they should be the ones
     * from CalculateChangePriceUseCase.Result, with its priceCalculationLogId.
     */
    data class Param(
        val destination: LocationInfoModel,
        val ridePrice: Double,
        val riderSystemFee: Double,
        val additionalOptionFee: Double,
        val discount: Double,
        val priceCalculationLogId: String
    )

    override suspend fun execute(param: Param): RideModel {
        val rideHistory = rideDataSource.getRideHistory()
        /**
         * This fails with "no_ongoing_ride" before anything is sent.
         */
        val ongoingRide = rideHistory.ongoing
            ?: throw UiHandleException("no_ongoing_ride", "there is no ongoing ride")

        val confirmParam = ConfirmChangeOfDestinationParam(
            param.destination,
            param.ridePrice,
            param.riderSystemFee,
            param.additionalOptionFee,
            param.discount,
            param.priceCalculationLogId
        )

        return rideDataSource.confirmChangeOfDestination(ongoingRide.id, confirmParam)
    }
}
