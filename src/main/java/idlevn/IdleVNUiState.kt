package idlevn

import io.cyvenor.tada.rider.data.legacy.app.response.BannerModel
import io.cyvenor.tada.rider.model.RideDestinations
import missionpanel.MissionPanelState

/**
 * What the Vietnam idle screen shows: the last destinations, the banners, whether the service runs
 * where the rider is (else "coming soon"), whether the host offers to manage payment methods, and
 * the pinned-mission panel once it is known.
 */
data class IdleVNUiState(
    val rideDestinations: RideDestinations?,
    val banners: List<BannerModel>,
    val isServiceAvailable: Boolean,
    val serviceInfo: Boolean,
    val missionPanelState: MissionPanelState? = null,
) {
    /** The pinned-mission panel, under the name the screen reads it by. */
    val mission: MissionPanelState? get() = missionPanelState
}
