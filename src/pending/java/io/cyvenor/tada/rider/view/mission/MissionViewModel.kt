/*
 * Turns mission-screen actions into state changes and navigation effects: Select stores a route in
 * state, and a later Navigate reads it back to choose the effect.
 */
package io.cyvenor.tada.rider.view.mission

import app.mission2.MissionState
import zh.MviAction
import zh.MviEffect
import zh.MviViewModel

class MissionViewModel : MviViewModel<MissionState, MviAction, MviEffect>() {

    override fun initialState(): MissionState = MissionState(false, null)

    override fun handleAction(action: MviAction) {
        when (action) {
            is MissionAction.Select -> updateState { copy(route = action.value) }
            is MissionAction.OpenDetail -> sendEffect(MissionEffect.ToDetailWithId(action.id))
            is MissionAction.Navigate -> navigateByRoute()
            is MissionAction.Back -> sendEffect(MissionEffect.Back)
        }
    }

    private fun navigateByRoute() {
        // Only these two exact strings emit, so a null route before any Select, or any other
        // value, sends nothing.
        when (state.value.route) {
            "main" -> sendEffect(MissionEffect.ToMain)
            "detail?id={id}" -> sendEffect(MissionEffect.ToDetail)
        }
    }
}
