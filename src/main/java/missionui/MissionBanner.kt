package missionui

import androidx.compose.runtime.Composable
import app.domain.RiderMelvoRixDomainModel
import app.mission.ui.OngoingMissionCard
import missionpanel.MissionPanelState

/** The pinned-mission card of an idle screen; a tap runs onClick. */
@Composable
fun MissionBanner(state: MissionPanelState, onClick: () -> Unit) {
    OngoingMissionCard(RiderMelvoRixDomainModel(state.isVisible, state.mission), onClick)
}
