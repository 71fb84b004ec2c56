/*
 * Finds the region of a phone number by converting Khmer digits to ASCII, parsing the result with
 * libphonenumber and mapping the region code through Region.fromCode.
 */
package app.net

import app.provider3.RegionResolver
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.cyvenor.tada.rider.model.region.Region
import extensions.logError

class PhoneRegionResolver(
    private val phoneNumberUtil: PhoneNumberUtil
) : RegionResolver {

    override fun findRegion(phone: String): Region? = try {
        // With no default region, the number must carry its international '+' prefix or parse
        // throws. That failure, like any other, is logged and turned into null.
        val parsed = phoneNumberUtil.parse(phone.trim().normalizeDigits(), null)
        Region.fromCode(phoneNumberUtil.getRegionCodeForNumber(parsed))
    } catch (e: Exception) {
        e.logError()
        null
    }

    // Replaces Khmer digits with ASCII digits
    fun String.normalizeDigits(): String = buildString(length) {
        // Other characters, such as '+', spaces and ASCII digits, pass through unchanged, so '+១២'
        // becomes '+12'.
        this@normalizeDigits.forEach { c ->
            append(
                when (c) {
                    '០' -> '0'
                    '១' -> '1'
                    '២' -> '2'
                    '៣' -> '3'
                    '៤' -> '4'
                    '៥' -> '5'
                    '៦' -> '6'
                    '៧' -> '7'
                    '៨' -> '8'
                    '៩' -> '9'
                    else -> c
                }
            )
        }
    }

    companion object
}
