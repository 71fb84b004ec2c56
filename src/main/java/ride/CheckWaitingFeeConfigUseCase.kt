package ride

import app.data.RideApi
import app.fare.display.toErrorResponse
import io.cyvenor.tada.rider.data.legacy.app.response.WaitingFeeConfigResponse
import kotlinx.coroutines.CancellationException
import resource.Resource

/** The waiting-fee config the server holds for a region (its allowed ride and fare types, period). */
class CheckWaitingFeeConfigUseCase(private val rideDataSource: RideApi) {

    data class Request(val region: String)

    suspend fun execute(request: Request): Resource<WaitingFeeConfigResponse> = try {
        Resource.Success(rideDataSource.checkWaitingFeeConfig(request.region))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Resource.DataResultError(e.toErrorResponse())
    }
}
