package ride

import app.error.BaseUseCase
import app.error.BookingOutcome
import app.ride.RideRepository
import app.ride.model.CheckFreeCancelCountResult
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The rider's free cancels of this week and the fee a further cancel would cost, as the ride
 * repository reads them from the active-ride response.
 */
class CheckFreeCancelCountUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideRepository
) : BaseUseCase<Unit, CheckFreeCancelCountResult>(dispatcher) {

    override suspend fun doExecute(params: Unit): CheckFreeCancelCountResult =
        rideDataSource.getCheckFreeCancelCount()

    suspend operator fun invoke(params: Unit): BookingOutcome<CheckFreeCancelCountResult> = execute(params)
}
