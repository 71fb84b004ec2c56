package io.cyvenor.tada.rider.data.legacy.app.response

import Ui.a_2

import android.os.Parcelable
import android.util.Base64

import hi.d_2

import i6.c_2

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

import kotlinx.parcelize.Parcelize

@Parcelize
data class NewsContent(
    @c_2("type")
    val type: String,
    @c_2("content")
    val content: String,
    @c_2("buttonName")
    val buttonName: String?,
    @c_2("buttonIdentifier")
    val buttonIdentifier: String?
) : Parcelable {
    // Content arrives Base64-encoded, holding URL-encoded text
    val text: String
        @Throws(UnsupportedEncodingException::class)
        get() {
            // Invalid Base64 throws IllegalArgumentException here, not the declared
            // UnsupportedEncodingException.
            val bytes = Base64.decode(content, Base64.DEFAULT)
            // URL decoding must follow Base64 decoding. URLDecoder turns '+' into a space, so a
            // literal plus has to arrive as %2B.
            return a_2.a(
                URLDecoder.decode(
                    bytes.toString(d_2.b),
                    StandardCharsets.UTF_8.name()
                )
            )
        }
}
