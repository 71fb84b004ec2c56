/*
 * Saves a push token received through showMessage in the preference slot for the device's push
 * service, then asks the application to reload it.
 */
package app.nav.intents

import android.content.Context
import app.preferences.PreferenceStorage
import app.navigation.MessageDisplayer
import app.config.FeatureFlags
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.data.legacy.app.view.PhoneType

class PushTokenStorer(private val context: Context, private val preference: PreferenceStorage) : MessageDisplayer {

    override fun showMessage(token: String) {
        // GMS phones store it as the FCM token, and every other phone type stores it as the HMS
        // token.
        if (FeatureFlags.phoneType() == PhoneType.GMS) {
            preference.setFcmToken(token)
        } else {
            preference.setHmsToken(token)
        }

        // Application 내부에서 토큰 재로딩 시도.
        (context as? MyApplication)?.refreshPushToken()
    }
}
