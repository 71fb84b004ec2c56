/*
 * Navigation events a mission screen emits: open a mission by id, browse, or close.
 */
package app.mission2

import app.mvi.ScreenEvent

internal sealed class MissionNavigation : ScreenEvent {
    data class GoToDetail(val missionId: String) : MissionNavigation()
    object Browse : MissionNavigation()
    object Close : MissionNavigation()
}
