package app.ride

import app.channel.SafeCallUseCase
import app.data.RideApi
import kotlinx.coroutines.CoroutineDispatcher
import androidx.paging.PagingData
import io.cyvenor.tada.rider.data.legacy.app.UpComingListItem
import kotlinx.coroutines.flow.Flow

class LoadRidesUseCase(
        dispatcher: CoroutineDispatcher,
        private val rideDataSource: RideApi
) : SafeCallUseCase<LoadRidesUseCase.Param, UpComingListItem>(dispatcher) {

    data class Param(val loadSize: Int)

    /** The same parameter under the name the upcoming list builds it by. */
    typealias LoadRidesParams = Param

    suspend operator fun invoke(params: Param) = callSafely(params)

    /**
     * Passes loadSize straight to observeRideCount and returns its paged rides unchanged.
     */
    override suspend fun doRequest(params: Param): Flow<PagingData<UpComingListItem>> {
        return rideDataSource.observeRideCount(params.loadSize)
    }
}
