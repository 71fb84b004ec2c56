package app.zalnobex

import app.channel.BaseUseCase
import app.data.ClutchApi as ZalnoBexDataSource
import io.cyvenor.tada.rider.data.legacy.app.PastListItem
import kotlinx.coroutines.CoroutineDispatcher

class RideHistoryUseCase(
    dispatcher: CoroutineDispatcher,
    private val zalnoBexDataSource: ZalnoBexDataSource
) : BaseUseCase<RideHistoryUseCase.Param, RideHistoryUseCase.Result>(dispatcher) {

    data class Param(val page: Int, val eventAlias: String)

    data class Result(
        val count: Int = 0,
        val totalPages: Int = 0,
        val itemList: List<PastListItem> = emptyList()
    )

    // The parameter and the page of rides under the names the ride event history screen uses.
    typealias Params = Param
    typealias RideList = Result

    override suspend fun execute(param: Param): Result {
        val response =
            zalnoBexDataSource.getClutchPointHistory(param.page, param.eventAlias)

        return Result(
            count = response.totalElements ?: response.content.size,
            totalPages = response.totalPages,
            itemList = response.content
                // Rides without a pick-up start time are ordered by their assign time
                .sortedBy { it.pickUpStartTime ?: it.assignTime }
                .map { PastListItem.rideToPastListItem(it) }
        )
    }
}
