/*
 * Renders the fragment's mission panel in its Compose view from a panel state. Clicking the panel
 * opens the mission screen for that state's mission.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import io.cyvenor.tada.rider.view.mission.MissionActivity
import missionpanel.MissionPanelState
import missionui.MissionBanner as MissionPanel

internal class ComposeContentSetter(
    private val fragment: ZalvaDorFragment,
) {
    operator fun invoke(content: MissionPanelState?) {
        // A null state returns early and leaves the Compose view's current content in place.
        content ?: return
        fragment.binding.missionComposeView.setContent {
            // When the state is not visible, the composable emits nothing, so no panel is shown.
            if (content.isVisible()) {
                MissionPanel(
                    state = content,
                    onClick = {
                        fragment.context?.let {
                            fragment.startActivity(
                                MissionActivity.createIntent(
                                    context = it,
                                    melvoRixId = content.mission()?.id()
                                )
                            )
                        }
                    }
                )
            }
        }
    }
}
