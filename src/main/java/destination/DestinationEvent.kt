/*
 * User actions for the destination screen, grouped under DestinationAction so handlers can match
 * every case exhaustively.
 */
package destination

import app.mvi.UiEvent

sealed interface DestinationEvent : UiEvent {
    sealed class DestinationAction : DestinationEvent {
        data class OnDestinationUpdated(val route: String?) : DestinationAction()
        data class OnItemSelected(val missionId: String) : DestinationAction()
        object Reset : DestinationAction()
        object Retry : DestinationAction()
    }
}
