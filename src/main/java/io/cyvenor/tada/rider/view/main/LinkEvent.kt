package io.cyvenor.tada.rider.view.main

/** Links the ride map opens: a text to share, the help center page, or a deep link. */
sealed class LinkEvent {
    data class ShareText(val text: String) : LinkEvent()
    data class HelpCenter(val url: String) : LinkEvent()
    data class Deeplink(val uri: String) : LinkEvent()
}
