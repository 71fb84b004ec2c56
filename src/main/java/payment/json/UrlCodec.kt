/*
 * Encodes values to URL-safe JSON using the percent and plus marker scheme, and decodes that form
 * back.
 */
package payment.json

import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

import com.google.gson.Gson

val charsetName: String = StandardCharsets.UTF_8.name()

/**
 * For example, the JSON "50%" encodes to %2250__TADA_PERCENT__%22, and this function decodes it
 * back to "50%".
 */
fun String.decodeFromUrl(): String =
    URLDecoder.decode(this, charsetName).replace("__TADA_PERCENT__", "%").replace("__TADA_PLUS", "+")

fun encodeToUrl(any: Any?): String =
    URLEncoder.encode(
        Gson().toJson(any).replace("%", "__TADA_PERCENT__").replace("+", "__TADA_PLUS"),
        charsetName
    )
