/*
 * One phone number found in text: its span, raw text and parsed parts.
 */
package app.phone.parse

data class EmbeddedPhoneNumbers(
        val startPosition: Int,
        val endPosition: Int,
        val rawPhoneNumber: String,
        val nationalNumber: Long,
        val countryCode: Int,
)
