package app.booking4

import app.mvi.UiEvent

/**
 * The trips screen's own actions, which BookingViewModel handles in onInterceptedAction; the
 * detail and review requests are TripsEvents too.
 */
interface TripsEvent : UiEvent {
    /** The screen started: loading is true when it can load (the network is there). */
    data class LaunchStateUpdate(val loading: Boolean) : TripsEvent

    /** A refresh was asked for; it acts only after an internet error. */
    data class RefreshRequested(val refresh: Boolean) : TripsEvent

    data object CheckReady : TripsEvent

    data object Dismiss : TripsEvent

    /** The trips tab was composed. */
    data object OnScreenComposed : TripsEvent
}
