package app.deeplink

import java.net.URI

/**
 * The link a screen opens for a decoded URL text: the text itself when it parses as an absolute
 * URI (a web page or one of the app's own deep links), null otherwise.
 */
fun createDeeplinkUrl(url: String): String? {
    val trimmed = url.trim()
    val uri = runCatching { URI(trimmed) }.getOrNull() ?: return null
    return if (uri.isAbsolute) trimmed else null
}
