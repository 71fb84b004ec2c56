/*
 * Defines every user event the mission detail screen can send, as a sealed set of UiEvent subtypes
 * so a handler can match them exhaustively. Events that start loading, claiming or stamp handling
 * carry the Locale. Map, toast, dialog and back events are payload-free singletons.
 */
package io.cyvenor.tada.rider.view.mission.detail

import java.util.Locale
import app.mission.model.Reward
import app.mission.model.RewardContent
import app.mission.model.StampItem
import app.mvi.UiEvent

sealed class MissionDetailAction : UiEvent {

    /**
     * Carries the mission id to load and the locale to use for that load.
     */
    data class OnInit(
        val id: String,
        val locale: Locale
    ) : MissionDetailAction()

    data object OnPolygonMapClicked : MissionDetailAction()

    data object OnPolygonMapDismissRequested : MissionDetailAction()

    data class OnStartButtonClicked(
        val locale: Locale
    ) : MissionDetailAction()

    data class OnClaimButtonClicked(
        val model: StampItem,
        val locale: Locale
    ) : MissionDetailAction()

    data class OnStampClicked(
        val model: Reward,
        val locale: Locale
    ) : MissionDetailAction()

    /**
     * Hands back the reward content that was shown when the reward dialog is confirmed.
     */
    data class OnRewardDialogConfirmed(
        val model: RewardContent
    ) : MissionDetailAction()

    data class OnCopyButtonClicked(
        val text: String
    ) : MissionDetailAction()

    data object OnToastDismissRequest : MissionDetailAction()

    data object OnViewMoreClicked : MissionDetailAction()

    data object OnTermsAndConditionsDialogConfirmed : MissionDetailAction()

    data object OnRewardDialogDismissRequest : MissionDetailAction()

    data object OnBackPressed : MissionDetailAction()
}
