package home

/**
 * isAlert defaults to false, so a plain toast needs only text.
 */
data class OnToastRequest(
        val text: String,
        val isAlert: Boolean = false
) : HomeEvent {
    /** The toast under the names the home screen asks for it by: its message, and whether it shows long. */
    companion object {
        operator fun invoke(message: String, isLongToast: Boolean = false) =
            OnToastRequest(text = message).also { it.isLongToast = isLongToast }
    }

    var isLongToast: Boolean = false
        private set
}
