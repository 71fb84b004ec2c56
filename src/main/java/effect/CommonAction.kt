package effect

import app.mvi.UiEvent

/** What any screen may ask of the screen that holds it. */
sealed interface CommonAction : UiEvent {
    /** The rider must sign in again. */
    data object RequireLogin : CommonAction

    // The request failed for want of a connection.
    data object NetworkError : CommonAction

    /** The screen asks to be closed. */
    data object Close : CommonAction
}
