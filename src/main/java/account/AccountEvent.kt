package account

import app.mvi.UiEvent

/** What the account tab tells the home screen. */
sealed interface AccountEvent : UiEvent {
    /** The tab's new badge shown or cleared. */
    data class BadgeChanged(val hasBadge: Boolean) : AccountEvent

    data class MessageRequested(val message: String) : AccountEvent

    data class ErrorRequested(val message: String) : AccountEvent
}

/** The account info asked for. */
data object AccountInfoClicked : UiEvent

/** A place search asked for from the account tab. */
data class PlaceSearchClicked(
    val name: String,
    val address: String,
    val detail: String,
    val placeId: String,
    val query: String,
    val source: String,
) : UiEvent
