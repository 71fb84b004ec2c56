package app.mvi

/**
 * An input a screen sends to its view model through [io.cyvenor.tada.common.base.Actions].
 */
interface UiEvent {
    /** Closing the screen asked for (the notice screen's back, the home's finish). */
    data object Close : UiEvent
}
