/*
 * Fetches the banners for a tag at the device's last known location, or an empty list when no
 * region is cached. The location becomes a lat/lng, then an address through the ride source, and
 * that address plus the tag is what the region source queries for banners.
 */
package inbox.usecase

import app.channel.BaseUseCase
import app.data.RegionApi
import app.data.RideApi
import app.location4.FusedLocationProviderClient2
import io.cyvenor.tada.rider.data.legacy.app.response.BannerModel
import io.cyvenor.tada.rider.data.legacy.app.response.BannerTag
import io.cyvenor.tada.rider.model.toLatLng
import kotlinx.coroutines.CoroutineDispatcher

class BannerUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi,
    private val inboxDataSource: RegionApi
) : BaseUseCase<BannerUseCase.Param, List<BannerModel>>(dispatcher) {

    data class Param(
        val locationProviderClient: FusedLocationProviderClient2,
        val bannerTag: BannerTag
    )

    override suspend fun execute(param: Param): List<BannerModel> {
        /**
         * Checked first, so no location lookup or network call runs without a cached region.
         */
        if (rideDataSource.getCachedRegion() == null) return emptyList()

        val location = param.locationProviderClient.getLastLocation()
        val latLngModel = location.toLatLng()
        val addressForLocatientModel = rideDataSource.getLocationAddress(latLngModel)
        val banner = inboxDataSource.getBanners(addressForLocatientModel, param.bannerTag)
        return banner.banners ?: emptyList()
    }
}
