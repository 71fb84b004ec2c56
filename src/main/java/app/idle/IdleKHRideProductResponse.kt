/*
 * Pairs an optional product search result with an optional current location.
 */
package app.idle

import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.response.ProductSearchResponse

data class IdleKHRideProductResponse(
    val rideProduct: ProductSearchResponse?,
    val myLocation: LocationInfoModel?
)
