package app.home

import app.mvi.UiEvent

/** An event the screen hands back to the view model. */
data class ForwardToViewModel(
    val value: UiEvent
) : HomeEffect
