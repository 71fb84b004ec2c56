/*
 * Holds the data shown on the idle ride screen: destinations, banners, product and payment-method
 * flags, and any ongoing mission.
 */
package app.ride.idle

import app.mission.model.MelvoRixDomainModel
import io.cyvenor.tada.rider.data.legacy.app.RideDestinations
import io.cyvenor.tada.rider.data.legacy.app.response.BannerModel

data class IdleTHContent(
    val lastRideDestinations: RideDestinations,
    val banners: List<BannerModel>,
    val productAvailable: Boolean,
    val showManagePaymentMethod: Boolean,
    val onGoingMission: MelvoRixDomainModel?,
)
