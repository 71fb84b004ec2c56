package inbox

import app.mvi.UiEvent

/** The news tab tells the home whether unread news waits, for the tab's red dot. */
data class NewsBadgeChanged(val hasNew: Boolean) : UiEvent
