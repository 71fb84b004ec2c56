package missionpanel

import app.domain.RiderMissionDomainDetailModel

/**
 * The pinned-mission panel of an idle screen: shown only while isVisible, for the given mission
 * (whose id opens the mission screen).
 */
data class MissionPanelState(
    val isVisible: Boolean,
    val mission: RiderMissionDomainDetailModel?,
) {
    /** Whether the panel shows, under the name the Vietnam screen reads it by. */
    val isEnabled: Boolean get() = isVisible

    /** The mission shown, under the name the Vietnam screen reads it by. */
    val campaign: RiderMissionDomainDetailModel? get() = mission
}
