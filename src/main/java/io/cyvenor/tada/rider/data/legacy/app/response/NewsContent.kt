/*
 * Models one block of news content decoded by Gson, whose text property unpacks the encoded
 * payload into readable text in two decoding stages, repeated on every access.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable
import android.util.Base64



import com.google.gson.annotations.SerializedName

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

import kotlinx.parcelize.Parcelize

@Parcelize
data class NewsContent(
    @SerializedName("type")
    val type: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("buttonName")
    val buttonName: String?,
    @SerializedName("buttonIdentifier")
    val buttonIdentifier: String?
) : Parcelable {
    // Content arrives Base64-encoded, holding URL-encoded text
    val text: String
        @Throws(UnsupportedEncodingException::class)
        get() {
            // Base64.DEFAULT tolerates line breaks in the input; malformed Base64 makes decode
            // throw IllegalArgumentException.
            val bytes = Base64.decode(content, Base64.DEFAULT)
            // The bytes are read as UTF-8 before URL decoding, so "a%20b" and "a+b" both come out
            // as "a b".
            return URLDecoder.decode(
                bytes.toString(Charsets.UTF_8),
                StandardCharsets.UTF_8.name()
            )
        }
}
