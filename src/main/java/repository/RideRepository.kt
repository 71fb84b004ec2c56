/*
 * Declares the ride data contract: one-shot suspend reads of the current ride, region, config and
 * trip history, a shared stream of pushed messages, and Paging streams of trips.
 */
package repository

import androidx.paging.PagingData
import app.model.AvailableConfigDataModel
import app.model.CurrentRideDataModel
import app.model.RegionDataModel
import app.model.SyroLixDataModel
import app.model.TripsPagingDataModel
import io.cyvenor.tada.rider.data.legacy.app.MyRemoteMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Rides, regions and trip pages of the signed-in rider, as app.geo.region.RegionRepository serves
 * them.
 */
interface RideRepository {

    /**
     * A SharedFlow is hot, so a collector sees only what is emitted after it subscribes, aside
     * from any replay the implementation keeps.
     */
    val messages: SharedFlow<MyRemoteMessage>

    suspend fun getCurrentRide(): CurrentRideDataModel

    suspend fun fetchRegionHistory(type: String, limit: Int): List<SyroLixDataModel>

    /**
     * Numbered-page reads return one page model per call, while getRides and getRideHistory return
     * a stream that pages for itself.
     */
    suspend fun fetchPage(page: Int, size: Int): TripsPagingDataModel

    suspend fun getAvailableConfig(cityCode: String): AvailableConfigDataModel

    suspend fun fetchHistory(
        page: Int,
        perPage: Int,
        historyType: String,
        startDate: Long?,
        endDate: Long?
    ): TripsPagingDataModel

    fun onPushMessage(data: Map<String, Any>, timeStamp: Long)

    suspend fun getRegion(latitude: Double, longitude: Double): RegionDataModel

    /**
     * Items come typed as Any, so collectors must cast each one to the model they expect.
     */
    suspend fun getRides(pageSize: Int): Flow<PagingData<Any>>

    suspend fun getRideHistory(
        pageSize: Int,
        historyType: String,
        since: Long?,
        until: Long?
    ): Flow<PagingData<Any>>
}
