/*
 * Builds a PhoneNumberUtil from an Android Context, and wraps a PhoneNumberUtil such as that one
 * in a PhoneRegionResolver.
 */
package phone

import android.content.Context
import app.net.PhoneRegionResolver
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

abstract class PhoneNumberHelper {
    companion object {
        fun createHelper(phoneNumberUtil: PhoneNumberUtil): PhoneRegionResolver {
            return PhoneRegionResolver(phoneNumberUtil)
        }

        fun createPhoneNumberUtil(context: Context): PhoneNumberUtil {
            return PhoneNumberUtil.createInstance(context)
        }
    }
}
