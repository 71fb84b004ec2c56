package event

import app.mvi.UiEvent

/** An event of the event list tapped. */
data class EventClicked(val eventId: String) : UiEvent

/** The event list of a category asked for. */
data class EventListClicked(val category: String) : UiEvent
