package app.channel

import app.data.RideApi
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import kotlinx.coroutines.CoroutineDispatcher

class GetProxyPhoneUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi
) : BaseUseCase<GetProxyPhoneUseCase.ProxyPhoneParam, GetProxyPhoneUseCase.ProxyPhoneResult>(dispatcher) {

    data class ProxyPhoneParam(val ride: RideModel)

    data class ProxyPhoneResult(
        val showWarningDialog: Boolean,
        val proxyIdentifier: String,
        val retryRide: RideModel
    ) {
        /** True when the proxy number failed and the warning is due, the case callers retry on. */
        fun isValid(): Boolean = showWarningDialog
    }

    // The same parameter and result under the names callers use.
    typealias Params = ProxyPhoneParam
    typealias Param = ProxyPhoneParam
    typealias Result = ProxyPhoneResult
    typealias Response = ProxyPhoneResult

    override suspend fun execute(params: ProxyPhoneParam): ProxyPhoneResult {
        /**
         * The input ride is returned unchanged as retryRide, and proxyFailed maps directly to
         * showWarningDialog.
         */
        return rideDataSource.getProxyPhone(params.ride.id).let {
            ProxyPhoneResult(
                showWarningDialog = it.proxyFailed,
                proxyIdentifier = it.proxyIdentifier,
                retryRide = params.ride)
        }
    }
}
