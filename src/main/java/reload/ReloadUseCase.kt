package reload

import app.data.RideRepositoryImpl2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** A signal each time the server reports a change of a ride's status, so the ride is loaded again. */
class ReloadUseCase(private val rideRepository: RideRepositoryImpl2) {

    fun execute(param: Unit): Flow<Unit> = rideRepository.rideStatusFlow.map { }
}
