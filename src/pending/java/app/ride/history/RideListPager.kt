/*
 * Works like RideHistoryPager, but asks the repository for rides by page size alone. The
 * repository flow is already typed as TripSummaryDataModel pages, so it needs no cast.
 * PagedRideList maps each page to the domain type, imported here under the alias Settings, through
 * SettingsMapper.toSettings.
 */
package app.ride.history

import androidx.paging.PagingData
import androidx.paging.map
import app.model.TripSummaryDataModel
import repository.RideRepository
import app.tripsummary.TripSummaryDomainModel as Settings
import app.settings2.SettingsMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RideListPager(
    private val rideRepository: RideRepository
) {

    suspend fun loadRides(params: Param): PagedRideList {
        val flow = rideRepository.getRides(params.pageSize)

        return PagedRideList(flow = flow)
    }

    data class Param(
        val pageSize: Int
    )

    class PagedRideList(
        private val flow: Flow<PagingData<TripSummaryDataModel>>
    ) : Flow<PagingData<Settings>> {

        /**
         * Items in each page are converted lazily by PagingData.map when the page is consumed, and
         * pages are re-emitted in upstream order.
         */
        override suspend fun collect(collector: FlowCollector<PagingData<Settings>>) {
            flow.collect { pageData ->
                collector.emit(
                    pageData.map { dto -> SettingsMapper.toSettings(dto) }
                )
            }
        }
    }
}
