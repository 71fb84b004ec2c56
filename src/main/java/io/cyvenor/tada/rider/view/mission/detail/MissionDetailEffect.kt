/*
 * Defines the one-shot events the mission detail view model sends to its screen: toasts, a
 * clipboard copy, back navigation, an info request and clearing the toast.
 */
package io.cyvenor.tada.rider.view.mission.detail

import app.mvi.ScreenEvent

sealed class MissionDetailEffect : ScreenEvent {
    object ShowNetworkErrorToast : MissionDetailEffect()
    object ShowErrorToast : MissionDetailEffect()
    object NavigateBack : MissionDetailEffect()
    object ShowInfoDialog : MissionDetailEffect()
    data class ShowToast(val message: String) : MissionDetailEffect()
    data class CopyTextToClipboard(val text: String) : MissionDetailEffect()
    object ClearToast : MissionDetailEffect()
}
