package placechange

import androidx.paging.PagingData
import app.error.BookingOutcome
import app.place4.PlaceChangeRequestDomainModel
import app.usecase.place.PlaceSnapshotUseCase
import kotlinx.coroutines.flow.Flow

/** The rider's place change requests page by page, or the failure of asking for them. */
class GetPlaceChangeRequestsUseCase(
    private val placeSnapshotUseCase: PlaceSnapshotUseCase,
) {
    suspend fun execute(params: Unit): BookingOutcome<Flow<PagingData<PlaceChangeRequestDomainModel>>> =
        placeSnapshotUseCase(params)
}
