package app.voucher5

import app.mvi.UiEvent

/** Shows or hides the voucher search bar. */
data class SetSearchVisibility(val visible: Boolean) : UiEvent
