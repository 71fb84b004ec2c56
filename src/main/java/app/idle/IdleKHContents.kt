/*
 * Holds, as one immutable value, the recent ride destinations, banners, delivery configuration,
 * ride product search result, current location, two flags, anniversary banner state and any
 * ongoing mission.
 */
package app.idle

import anniversary.AnniversaryBannerUseCase
import app.mission.model.MelvoRixDomainModel
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.RideDestinations
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryConfigResponse
import io.cyvenor.tada.rider.data.legacy.app.response.ProductSearchResponse

/**
 * banners is star-projected, so readers get its elements as Any? and must cast them. Only the
 * fields marked nullable may be left absent.
 */
data class IdleKHContents(
    val lastRideDestinations: RideDestinations,
    val banners: List<*>,
    val deliveryConfigs: DeliveryConfigResponse?,
    val rideProduct: ProductSearchResponse?,
    val myLocation: LocationInfoModel?,
    val productAvailable: Boolean,
    val showManagePaymentMethod: Boolean,
    val campaignInfo: AnniversaryBannerUseCase.BannerState,
    val onGoingMission: MelvoRixDomainModel?
)
