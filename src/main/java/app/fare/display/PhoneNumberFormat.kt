package app.fare.display

import android.telephony.PhoneNumberUtils

/** Format a phone number using Android's [PhoneNumberUtils], falling back to the raw string on error. */
fun String.formatPhoneNumber(locale: String): String? {
    return try {
        // Returns null when the number cannot be formatted. Only a thrown exception falls back to
        // the raw string.
        PhoneNumberUtils.formatNumber(this, locale)
    } catch (e: Exception) {
        this
    }
}
