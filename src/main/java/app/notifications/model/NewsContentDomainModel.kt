/*
 * One content block of a news entry, whose content string is kept encoded and decoded only on
 * request.
 */
package app.notifications.model

import android.util.Base64
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

data class NewsContentDomainModel(
    val type             : String,
    val content          : String,
    val buttonName       : String?,
    val buttonIdentifier : String?
) {
    /**
     * Decodes in two stages: Base64 to UTF-8 text, then percent-decoding of that text, so "a%20b"
     * becomes "a b"; malformed Base64 or escapes make the library calls throw.
     */
    fun getDecodedContent(): String {
        val decodedBytes = Base64.decode(content, Base64.DEFAULT)
        val decodedString = String(bytes = decodedBytes, charset = Charsets.UTF_8)

        return URLDecoder.decode(decodedString, StandardCharsets.UTF_8.name())
    }
}
