/*
 * Describes one phone-number match: its text offsets, raw form, national number and country code.
 */
package app.chat.model

data class PhoneNumbersInMessage (
    val startPosition: Int,
    val endPosition: Int,
    val rawPhoneNumber: String,
    val nationalNumber: Long,
    val countryCode : Int
)
