/*
 * Chooses a Region from a phone number's prefix and reads that region's OTP throttle. Numbers
 * starting "+855" map to CAMBODIA and "+84" to VIETNAM. Anything else, including an empty string,
 * falls back to SINGAPORE.
 */
package app.util

import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.view.login.PhoneNumberData

object PhoneRegionResolver {
    fun regionForPhone(phone: String): Region {
        return when {
            phone.startsWith("+855") -> Region.CAMBODIA
            phone.startsWith("+84") -> Region.VIETNAM
            else -> Region.SINGAPORE
        }
    }

    fun getOtpThrottle(phoneNumberData: PhoneNumberData): Long {
        return regionForPhone(phoneNumberData.phone).otpThrottleSeconds
    }
}
