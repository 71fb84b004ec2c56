package idleth

import io.cyvenor.tada.rider.data.legacy.app.response.BannerModel
import io.cyvenor.tada.rider.model.RideDestinations
import missionpanel.MissionPanelState

/**
 * What the Thailand idle screen shows: the last destinations, the banners, whether the service runs
 * where the rider is (else "coming soon"), whether the host offers to manage payment methods, and
 * the pinned-mission panel once it is known.
 */
data class IdleTHUiState(
    val destinations: RideDestinations?,
    val banners: List<BannerModel>,
    val serviceAvailable: Boolean,
    val contentStatus: Boolean,
    val missionPanelState: MissionPanelState? = null,
) {
    fun isServiceAvailable(): Boolean = serviceAvailable

    /** The pinned-mission panel, under the name the screen reads it by. */
    val missionPanel: MissionPanelState? get() = missionPanelState
}
