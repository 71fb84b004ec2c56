/*
 * One-off mission effects; every current case is a navigation, and only MoveToDetail carries data.
 */
package destination

import app.mvi.ScreenEvent

sealed interface MissionEffect : ScreenEvent {

    sealed class MissionNavigation : MissionEffect {
        data class MoveToDetail(val missionId: String) : MissionNavigation()
        object Cancel : MissionNavigation()
        object Close : MissionNavigation()
        object NavigateBack : MissionNavigation()
    }
}
