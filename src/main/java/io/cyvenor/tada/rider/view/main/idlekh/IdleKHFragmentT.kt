/*
 * Renders the mission panel state into a Compose host view: a visible state shows a banner whose
 * tap opens the mission screen.
 */
package io.cyvenor.tada.rider.view.main.idlekh

import io.cyvenor.tada.rider.view.mission.MissionActivity
import missionpanel.MissionPanelState
import missionui.MissionBanner

fun IdleKHFragment.invokeState(missionPanelState: MissionPanelState?) {
    val missionState = missionPanelState ?: return

    binding.missionPanelView.setContent {
        if (missionState.isVisible) {
            MissionBanner(
                missionState,
                {
                    // With no context there is no navigation; a null mission passes a null id.
                    context?.let {
                        startActivity(MissionActivity.newIntent(it, missionState.mission?.id))
                    }
                },
            )
        }
    }
}
