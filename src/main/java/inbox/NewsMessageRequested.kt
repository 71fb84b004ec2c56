package inbox

import app.mvi.UiEvent

/** The news tab asks the home to show a message. */
data class NewsMessageRequested(val message: String) : UiEvent
