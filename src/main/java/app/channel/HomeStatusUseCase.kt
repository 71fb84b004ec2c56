/*
 * Reports whether a new coupon exists and whether the current region has unread inbox or news
 * items. It reads the last known location, resolves it to a region, checks coupons, then queries
 * region info only when a region was found.
 */
package app.channel

import app.data.CouponApi
import app.data.RegionApi
import app.data.RideApi
import app.location4.FusedLocationProviderClient2
import io.cyvenor.tada.rider.model.toLatLng
import kotlinx.coroutines.CoroutineDispatcher

class HomeStatusUseCase(
    dispatcher: CoroutineDispatcher,
    private val couponDataSource: CouponApi,
    private val rideDataSource: RideApi,
    private val inboxDataSource: RegionApi
) : BaseUseCase<HomeStatusUseCase.Param, HomeStatusUseCase.Result>(dispatcher) {

    data class Param(val fusedLocationProviderClient: FusedLocationProviderClient2)

    data class Result(
        val hasNewCoupon: Boolean,
        val hasUnreadInbox: Boolean,
        val incompleteInboxItems: List<*>
    )

    override suspend fun execute(params: Param): Result {
        val latLng = params.fusedLocationProviderClient.getLastLocation().toLatLng()
        /**
         * A null address or region leaves region null, which skips the region query below.
         */
        val region = rideDataSource.getLocationAddress(latLng)?.region
        /**
         * The coupon summary is converted to Long and passed to the new-coupon check.
         */
        val newCouponExists = couponDataSource.hasNewCoupon(
            couponDataSource.getCouponSummary().toLong()
        ).exist
        val inboxResponse = region?.let { inboxDataSource.getRegionInfo(it) }


        return Result(
            hasNewCoupon = newCouponExists,
            hasUnreadInbox = inboxResponse?.let { it.hasUnreadInboxItem || it.hasUnreadNewsItem } ?: false,
            incompleteInboxItems = inboxResponse?.incompleteInboxItems ?: emptyList<Any>()
        )
    }
}
