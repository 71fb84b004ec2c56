/*
 * Builds the driver card data for a ride: for the TADA app with a non-blank driver uuid it fetches
 * the driver's rate and acceptance ratio from the rate API, otherwise it returns the ride with
 * both left null.
 */
package io.cyvenor.tada.rider.core.domain.ride

import app.analytics.AnalyticsTracker
import android.os.Parcelable
import app.channel.BaseUseCase
import app.data.LegitRateApi
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.parcelize.Parcelize

class GetDriverCardInfoUseCase(
    dispatcher: CoroutineDispatcher,
    private val rateDataSource: LegitRateApi,
    private val eventLogger: AnalyticsTracker
) : BaseUseCase<GetDriverCardInfoUseCase.Param,
    GetDriverCardInfoUseCase.Result>(dispatcher) {

    @Parcelize
    data class Result(val ride: RideModel, val rate: Float?, val acceptanceRatio: Float?) : Parcelable

    data class Param(
        val isTadaApp: Boolean,
        val ride: RideModel,
        val date: String
    )

    override suspend fun execute(param: Param): Result {
        val ride = param.ride
        val driverUuid = ride.driverUuid

        // Rate info is only looked up for the TADA app and a ride with an assigned driver.
        if (param.isTadaApp.not() || driverUuid == null || driverUuid.isBlank()) return Result(ride, null, null)

        /**
         * Errors from the rate lookup are not caught here, so they propagate out of execute.
         */
        return rateDataSource.getLegitRateInfo(driverUuid).let {
            Result(ride, it.rate, it.acceptanceRatio)
        }
    }
}
