package io.cyvenor.tada.rider.view.setting

import app.mvi.ScreenEvent
import app.policy.ui.SettingsAction

/** What the deletion-finish screen does once: leave for login, or copy the support e-mail. */
sealed interface DeletionFinishEffect : ScreenEvent {
    data object CompleteDeletionEffect : DeletionFinishEffect
    data class CopyCsEmailEffect(val text: String) : DeletionFinishEffect
}

/** The deletion-finish screen's confirm button. */
data object CompleteDeletionAction : SettingsAction
