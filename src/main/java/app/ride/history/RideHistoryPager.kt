/*
 * Loads a ride history paging stream from the repository using the page size, history type and
 * optional since/until bounds. It wraps that stream in PagedRideHistory, which changes each page's
 * TripSummaryDataModel items into TripSummaryDomainModel through SettingsMapper.toSettings. The
 * conversion runs only while a collector consumes the wrapper.
 */
package app.ride.history

import androidx.paging.PagingData
import androidx.paging.map
import app.model.TripSummaryDataModel
import repository.RideRepository
import app.tripsummary.TripSummaryDomainModel
import app.settings2.SettingsMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RideHistoryPager(
    private val rideRepository: RideRepository
) {

    suspend fun loadHistory(params: Param): PagedRideHistory {
        val flow = rideRepository.getRideHistory(
            pageSize = params.pageSize,
            historyType = params.historyType,
            since = params.since,
            until = params.until
        )

        // The history pages carry trip summaries; the shared pager types them as Any.
        @Suppress("UNCHECKED_CAST")
        return PagedRideHistory(flow = flow as Flow<PagingData<TripSummaryDataModel>>)
    }

    /**
     * since and until are nullable and are passed to the repository as they are.
     */
    data class Param(
        val pageSize: Int,
        val historyType: String,
        val since: Long?,
        val until: Long?
    )

    class PagedRideHistory(
        private val flow: Flow<PagingData<TripSummaryDataModel>>
    ) : Flow<PagingData<TripSummaryDomainModel>> {

        /**
         * Each PagingData emitted upstream is re-emitted with its items mapped lazily by
         * PagingData.map. Collecting this wrapper twice collects the repository flow twice.
         */
        override suspend fun collect(collector: FlowCollector<PagingData<TripSummaryDomainModel>>) {
            flow.collect { pageData ->
                collector.emit(
                    pageData.map { dto ->
                        SettingsMapper.toSettings(dto)
                    }
                )
            }
        }
    }
}
