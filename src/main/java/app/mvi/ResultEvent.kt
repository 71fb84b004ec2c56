package app.mvi

/** A result handed back to a screen, such as one returned by an activity it opened. */
data class ResultEvent(val value: Any?) : ScreenEvent
