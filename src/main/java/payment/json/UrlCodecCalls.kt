package payment.json

/**
 * The functions of UrlCodec.kt, in the call form the place report navigation uses
 * (`UrlCodec.encodeToUrl(value)`, `UrlCodec.decodeFromUrl(text)`).
 */
object UrlCodec {
    fun encodeToUrl(any: Any?): String = payment.json.encodeToUrl(any)

    fun decodeFromUrl(text: String): String = text.decodeFromUrl()
}
