package phone

import app.fare.display.formatPhoneNumber as formatForRegion
import app.phone.parse.PhoneNumberHelper

/**
 * The phone number checks and formats the login and delivery forms use, for a number typed in the
 * given region (an ISO country code such as "KH").
 */
class PhoneNumberUtilProvider(private val phoneNumberHelper: PhoneNumberHelper) {

    /** Whether [number] is a possible number of [region], as the login check accepts it. */
    fun isValidNumber(number: String?, region: String?): Boolean =
        phoneNumberHelper.isValidPhoneNumber(number, region)

    fun isValidPhoneNumber(number: String?, region: String?): Boolean =
        phoneNumberHelper.isValidPhoneNumber(number, region)

    /** [number] in the region's own display format, or as typed when it can't be formatted. */
    fun formatPhoneNumber(number: String, region: String): String = number.formatForRegion(region) ?: number

    /** [number] in E.164 form ("+855..."), or as typed when it can't be parsed. */
    fun formatE164(number: String, region: String): String = phoneNumberHelper.formatE164(number, region)
}
