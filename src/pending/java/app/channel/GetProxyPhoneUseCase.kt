package app.channel

import app.data.RideApi
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import kotlinx.coroutines.CoroutineDispatcher

class GetProxyPhoneUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi
) : BaseUseCase<GetProxyPhoneUseCase.Param, GetProxyPhoneUseCase.Result>(dispatcher) {

    data class Param(val ride: RideModel)

    data class Result(
        val showWarningDialog: Boolean,
        val proxyIdentifier: String,
        val retryRide: RideModel
    )

    override suspend fun execute(params: Param): Result {
        /**
         * The input ride is returned unchanged as retryRide, and proxyFailed maps directly to
         * showWarningDialog.
         */
        return rideDataSource.getProxyPhone(params.ride.id).let {
            Result(
                showWarningDialog = it.proxyFailed,
                proxyIdentifier = it.proxyIdentifier,
                retryRide = params.ride)
        }
    }
}
