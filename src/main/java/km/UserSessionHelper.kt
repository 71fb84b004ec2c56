package km

import app.preferences.PreferenceStorage
import app.security.crypto.SecurePrefsCleaner

/** Ends the rider's session on this device: the stored sign-in data is cleared. */
object UserSessionHelper {
    fun clearSession(preference: PreferenceStorage) = SecurePrefsCleaner.instance.clearSensitivePrefs(preference)
}
