/*
 * Prices a destination change for the ongoing ride without applying it. It finds the ongoing ride,
 * asks the ride API for a price to the new destination, and merges both into one Result. The
 * Result's price fields and priceCalculationLogId match what ConfirmDestinationChangeUseCase.Param
 * takes.
 */
package app.destination

import app.channel.BaseUseCase
import app.data.RideApi
import app.locale.Currency2
import io.cyvenor.tada.common.UiHandleException
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.param.CalculateNewPriceParam
import kotlinx.coroutines.CoroutineDispatcher

class CalculateChangePriceUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi
) : BaseUseCase<CalculateChangePriceUseCase.Param, CalculateChangePriceUseCase.Result>(dispatcher) {

    data class Param(val newDestination: LocationInfoModel)
    data class Result(
        val newDestination: LocationInfoModel,
        val initialNetPrice: Double,
        val netPrice: Double,
        val ridePrice: Double,
        val riderSystemFee: Double,
        val additionalOptionFee: Double,
        val discount: Double,
        val currency: Currency2,
        val priceCalculationLogId: String
    )

    override suspend fun execute(param: Param): Result {
        val rideHistory = rideDataSource.getRideHistory()
        /**
         * When the history has no ongoing ride, this throws UiHandleException with code
         * "no_ongoing_ride", so no price request is made.
         */
        val ongoingRide = rideHistory.ongoing
            ?: throw UiHandleException("no_ongoing_ride", "there is no ongoing ride")

        val calculateParam = CalculateNewPriceParam(param.newDestination)
        val calculateResult = rideDataSource.calculateNewPrice(ongoingRide.id, calculateParam)

        /**
         * initialNetPrice and currency come from the ride as it stands, and every other amount
         * comes from the new calculation, so callers can compare old and new net prices.
         */
        return Result(
            param.newDestination,
            ongoingRide.netPrice,
            calculateResult.netPrice,
            calculateResult.ridePrice,
            calculateResult.riderSystemFee,
            calculateResult.additionalOptionFee,
            calculateResult.discount,
            ongoingRide.currency,
            calculateResult.priceCalculationLogId
        )
    }
}
