/*
 * Finds the payment method kinds offered in the region of the device's last known location. The
 * location is reverse-geocoded through RideApi to a region code, and PayRepository supplies that
 * region's methods with CREDITCARD removed. Without a code, only cash is offered.
 */
package app.pay.usecase

import app.channel.BaseUseCase
import app.data.RideApi
import app.fare.display.logError
import payment3.PaymentMethod2
import app.location4.FusedLocationProviderClient2
import repository.PayRepository
import io.cyvenor.tada.rider.model.map.TadaLatLng
import kotlinx.coroutines.CoroutineDispatcher

class GetRegionPaymentMethodsUseCase(
    dispatcher: CoroutineDispatcher,
    private val payDataSource: PayRepository,
    private val rideDataSource: RideApi
) : BaseUseCase<GetRegionPaymentMethodsUseCase.Param, GetRegionPaymentMethodsUseCase.Result>(dispatcher) {

    data class Param(
        val fusedLocationProviderClient: FusedLocationProviderClient2
    )

    data class Result(
        val list: List<PaymentMethod2>
    )

    override suspend fun execute(param: Param): Result {
        /**
         * This call is outside the try, so a failure to get the location propagates to the caller
         * instead of falling back to cash.
         */
        val location = param.fusedLocationProviderClient.getLastLocation()

        val code = try {
            rideDataSource.getLocationAddress(
                TadaLatLng(
                    location.latitude,
                    location.longitude
                )
            )?.region?.code
        } catch (e: Exception) {
            e.logError()
            null
        }
        /**
         * A missing address, a missing region or a caught lookup error all lead to this cash-only
         * branch.
         */
        return if (code == null) {
            Result(list = listOf(PaymentMethod2.CASH))
        } else {
            val list = payDataSource.getPaymentMethods(code)
                .filter { it !in listOf(PaymentMethod2.CREDITCARD) }
            Result(list = list)
        }
    }
}
