/*
 * Looks up region tag info for the device's position: the location client's fix is turned into an
 * address through the ride API, which gives a region and city code. Those go into a request for 10
 * items to the region API. If resolving fails for any reason other than cancellation, the stored
 * region is used, and Singapore if none is stored. doRequest returns whatever the region API
 * yields, which may be null.
 */
package ride

import logging.Logger
import app.channel.SafeCallUseCase
import app.data.RegionApi
import app.data.RideApi
import app.location4.FusedLocationProviderClient2
import app.paging.NewsPagingSource
import app.preferences.PreferenceStorage
import io.cyvenor.tada.rider.core.location.LocationFailureException
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.model.toLatLng
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher

class RegionLookupUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi,
    private val inboxDataSource: RegionApi,
    private val preference: PreferenceStorage
) : SafeCallUseCase<RegionLookupUseCase.Param, RegionLookupResult>(dispatcher) {

    companion object {}

    data class Param(
        val locationProviderClient: FusedLocationProviderClient2
    )


    override suspend fun doRequest(param: Param): RegionLookupResult? {
        return submitRegion(param)
    }

    private suspend fun submitRegion(param: Param): RegionLookupResult? {
        // resolveRegion absorbs location and address failures, so this request still runs with a
        // fallback region.
        val (region, cityCode) = resolveRegion(param)

        // Errors from this call are not caught in this class.
        val result = inboxDataSource.getRegionTagInfo(
            NewsPagingSource.NewsParam(region = region, cityCode = cityCode, pageSize = 10)
        )

        return result
    }

    // Falls back to the stored region when the current location cannot be resolved.
    private suspend fun resolveRegion(param: Param): Pair<Region, String?> {
        return try {
            val location = param.locationProviderClient.getLocation()

            val latlng = location.toLatLng()
            val regionModel: RegionModel = rideDataSource.getLocationAddress(latlng)
            return regionModel.region to regionModel.cityCode
        } catch (e: Exception)  {
            // Rethrown so that coroutine cancellation propagates instead of being treated as a
            // lookup failure.
            if (e is CancellationException) throw e
            // The branches only choose the log message; every other exception type reaches the same
            // fallback below.
            when (e) {
                is LocationFailureException -> {
                    Logger.log("location is null")
                }
                is SecurityException -> {
                    Logger.log("Access GetInboxListUseCase without location permission")
                }
                else -> {
                    Logger.log("Unexpected error: ${e.message}")
                }
            }

            val regionModel = preference.getRegion()
            // Uses the stored region when one exists, else the default; cityCode comes from a
            // second read and is null when nothing is stored.
            val region = regionModel?.region ?: defaultRegion()
            val cityCode = preference.getRegion()?.cityCode
            return region to cityCode
        }
    }

    private fun defaultRegion(): Region {
        return Region.SINGAPORE
    }

    }
