package app.fare.display

import android.content.Context
import android.widget.Button

/** Phone numbers as the profile screen shows them. */
object PhoneNumberFormat {
    /** [phone] formatted for the country [locale] names; the raw number when it can't be. */
    fun formatPhoneNumber(phone: String, locale: String): String? = phone.formatPhoneNumber(locale)
}

/** The device id a request that changes the account is sent with. */
fun createRequestContext(context: Context): String = context.getBlockingString()

/** The label is shown as written, not in capitals. */
fun Button.applyButtonStyle() {
    isAllCaps = false
}
