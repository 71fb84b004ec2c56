/*
 * Value holding the idle screen contents built by IdleVNContentsUseCase: last destinations, image
 * banners, two config flags and a mission, which the builder leaves null.
 */
package app.idle2

import app.mission.model.MelvoRixDomainModel
import io.cyvenor.tada.rider.data.legacy.app.RideDestinations
import io.cyvenor.tada.rider.data.legacy.app.response.BannerModel

data class IdleVNContents(
    val lastRideDestinations: RideDestinations,
    val banners: List<BannerModel>,
    val productAvailable: Boolean,
    val showManagePaymentMethod: Boolean,
    val onGoingMission: MelvoRixDomainModel?
)
