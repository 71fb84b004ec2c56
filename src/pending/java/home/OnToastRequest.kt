package home

/**
 * isAlert defaults to false, so a plain toast needs only text.
 */
data class OnToastRequest(
        val text: String,
        val isAlert: Boolean = false
) : HomeEvent
