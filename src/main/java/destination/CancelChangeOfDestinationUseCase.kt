/*
 * Takes the ride id from the ride history's ongoing ride, cancels that ride's destination change
 * and returns the updated ride in a Resource.
 */
package destination

import app.data.RideApi
import app.fare.display.toErrorResponse
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import kotlinx.coroutines.CancellationException
import resource.Resource

/** Withdraws the change of destination the rider asked for on the ongoing ride. */
class CancelChangeOfDestinationUseCase(private val rideDataSource: RideApi) {

    suspend operator fun invoke(param: Unit): Resource<RideModel> = try {
        // With no ongoing ride this throws, and the caller gets a DataResultError.
        val rideId = rideDataSource.getRideHistory().ongoing?.id ?: throw IllegalStateException("no ongoing ride")
        Resource.Success(rideDataSource.cancelChangeOfDestination(rideId))
    } catch (e: CancellationException) {
        // Cancellation is rethrown so a cancelled coroutine stops instead of being reported as an
        // error.
        throw e
    } catch (e: Exception) {
        Resource.DataResultError(e.toErrorResponse())
    }
}
