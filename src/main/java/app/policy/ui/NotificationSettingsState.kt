/*
 * Holds the notification settings view state, with text fields, a CS center visibility flag and a
 * loading flag swappable through the UiState contract.
 */
package app.policy.ui

import app.mvi.UiState

data class NotificationSettingsState(
    override val loading: Boolean,
    val riderCsEmail: String,
    val title: String,
    val message: String,
    val csCenterVisible: Boolean
) : UiState {

    /**
     * Only the loading flag changes, so every other field carries over unchanged.
     */
    override fun withLoading(loading: Boolean): UiState = copy(loading = loading)

    // Reported under the name State in logs and debug output
    override fun toString(): String =
        "State(loading=" + loading + ", riderCsEmail=" + riderCsEmail + ", title=" + title +
            ", message=" + message + ", csCenterVisible=" + csCenterVisible + ")"
}
