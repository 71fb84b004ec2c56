/*
 * Serves as the ride repository. Most calls forward to the remote service and map the response
 * into data models, and two methods wrap paging sources in Pager flows. Region lookups use a
 * one-entry in-memory cache keyed by a precision-5 geohash, and a mutex makes concurrent misses
 * for the same cell share one remote call. Each region that is returned, and each failure, is also
 * recorded in the local data source. Push messages are emitted on a shared flow that collectors
 * read through messages.
 */
package app.geo.region

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.mapper4.toAvailableConfigDataModel
import app.mapper4.toCurrentRideDataModel
import app.mapper4.toRegionDataModel
import app.mapper4.toSyroLixDataModel
import app.mapper4.toTripsPagingDataModel
import app.model.RegionDataModel
import app.payment.history.HistoryPagingSource
import app.payment.history.SimplePagingSource
import app.region2.RegionDataSourceModel
import repository.RideRepository
import com.fonfon.kgeohash.GeoHash
import io.cyvenor.tada.rider.data.legacy.app.MyRemoteMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import datasource.RemoteRegionService
import local.LocalRegionDataSource

class RegionRepository(
    private val remote: RemoteRegionService,
    private val localDataSource: LocalRegionDataSource
) : RideRepository {

    /**
     * Serializes the remote region fetch and cache update in getRegion; the unlocked cache read
     * before it is only a shortcut.
     */
    private val mutex = Mutex()
    private val regionMap = HashMap<String, Any>()
    /**
     * Holds only the latest region, so a lookup in a different geohash cell replaces the previous
     * cell's entry.
     */
    private var cache: RegionCacheEntry? = null
    /**
     * Created with no replay and no extra buffer, so a message emitted while nothing collects
     * messages is dropped.
     */
    private val messageFlow = MutableSharedFlow<MyRemoteMessage>()
    override val messages: SharedFlow<MyRemoteMessage> = messageFlow.asSharedFlow()


    override suspend fun getCurrentRide() = remote.getCurrentRide().toCurrentRideDataModel()

    override suspend fun fetchRegionHistory(type: String, limit: Int) =
        remote.getRecentDestinations(type, limit).map { it.toSyroLixDataModel() }

    override suspend fun fetchPage(page: Int, size: Int) =
        remote.getUpComingReservations(page, size).toTripsPagingDataModel()

    override suspend fun getAvailableConfig(cityCode: String) = remote.getAvailableConfig(cityCode).toAvailableConfigDataModel()

    override suspend fun fetchHistory(
        page: Int,
        perPage: Int,
        historyType: String,
        startDate: Long?,
        endDate: Long?
    ) =
        remote.getTrips(page, perPage, historyType, startDate, endDate).toTripsPagingDataModel()

    override fun onPushMessage(data: Map<String, Any>, timeStamp: Long) {
        // A new main-dispatcher scope for each message lets this non-suspending callback call the
        // suspending emit; values are converted to strings with toString.
        CoroutineScope(Dispatchers.Main).launch {
            messageFlow.emit(MyRemoteMessage(data.mapValues { it.value.toString() }, timeStamp))
        }
    }

    /**
     * Example: two calls whose coordinates fall in the same precision-5 cell produce the same
     * geohash string, so the second returns the cached region without a remote call.
     */
    override suspend fun getRegion(lat: Double, lng: Double): RegionDataModel {
        try {
            // Regions are cached per geohash cell of precision 5
            val geoHash = GeoHash(lat, lng, 5).toString()
            // A cache hit still saves the region locally again before returning it.
            cache?.findRegion(geoHash)?.let {
                localDataSource.saveRegion(it.toRegionEntity())
                return it
            }
            mutex.withLock {
                // Checked again under the lock, because a caller that waited here may find the
                // entry another caller has just stored.
                cache?.findRegion(geoHash)?.let { return it }

                // The remote call also receives the region id currently stored locally.
                val response = remote.getRegion(
                    lat,
                    lng,
                    localDataSource.currentRegionId()
                )
                val data = response.toRegionDataModel()
                localDataSource.saveRegion(data.toRegionEntity())
                cache = RegionCacheEntry(geoHash, data)
                return data
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown untouched, so it does not clear the stored region the way
            // other failures do.
            throw e
        } catch (e: Exception) {
            // Any other failure clears the stored region; the rethrow still
            // lets callers see the error.
            localDataSource.saveRegion(null)
            throw e
        }
    }

    /**
     * Setting initialLoadSize to pageSize makes the first load the same size as later pages. The
     * factory lambda builds a new paging source each time Pager asks for one.
     */
    override suspend fun getRides(pageSize: Int): Flow<PagingData<Any>> {
        return Pager(
            PagingConfig(
                pageSize = pageSize,
                enablePlaceholders = true,
                initialLoadSize = pageSize
            )
        ) {
            SimplePagingSource(
                this@RegionRepository,
                SimplePagingSource.Param(pageSize)
            )
        }.flow
    }

    override suspend fun getRideHistory(
        pageSize: Int,
        historyType: String,
        since: Long?,
        until: Long?
    ): Flow<PagingData<Any>> {
        return Pager(
            PagingConfig(
                pageSize = pageSize,
                enablePlaceholders = true,
                initialLoadSize = pageSize
            )
        ) {
            // Uses the same paging setup as getRides, and passes the history type and the optional
            // since and until bounds to the source.
            HistoryPagingSource(
                this@RegionRepository,
                HistoryPagingSource.Param(
                    pageSize,
                    historyType,
                    since,
                    until
                )
            )
        }.flow
    }

    /**
     * Converts the region to the local storage model; a null meta becomes null details.
     */
    private fun RegionDataModel.toRegionEntity(): RegionDataSourceModel {
        return RegionDataSourceModel(
            this.id,
            this.name,
            this.country,
            this.countryCode,
            this.cityCode,
            this.timezone,
            meta?.toRegionDetailEntity()
        )
    }

    /**
     * The arguments are positional, so their order must match the MetaDataSourceModel constructor.
     */
    private fun RegionDataModel.MetaDataModel.toRegionDetailEntity(): RegionDataSourceModel.MetaDataSourceModel {
        return RegionDataSourceModel.MetaDataSourceModel(
            this.riderCsPhone,
            this.riderCsMessenger,
            this.riderCsEmail,
            this.phCsPhone,
            this.phCsMessenger,
            this.phCsEmail,
            this.taxiCsPhone,
            this.taxiCsMessenger,
            this.taxiCsEmail,
            this.emergencyNumber,
            this.defaultCurrency,
            this.availablePaymentMethods,
            this.officeAddress,
            this.showRoute,
            this.cashoutRestrictHour,
            this.cashoutMinAmount,
            this.hotLineOperation,
            this.whatsAppOperation,
            this.showPickupRoute,
            this.showDrivingRoute
        )
    }
}
