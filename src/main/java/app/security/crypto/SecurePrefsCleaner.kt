package app.security.crypto

import app.preferences.PreferenceStorage

/**
 * SecurePrefsCleaner
 * The SecurePrefsCleaner class is responsible for clearing sensitive data
 * from the application's preferences.
 */
object SecurePrefsCleaner {
    /** The cleaner itself, under the name the withdrawal screen reaches it by. */
    val instance: SecurePrefsCleaner get() = this

    /**
     * Clears all stored biometric-related data from the provided preferences.
     */
    fun clearSensitivePrefs(pref: PreferenceStorage) {
        // Token and IV are cleared together, since initDecryptCipher returns null without an IV.
        pref.cryptoLongRefreshToken = null
        pref.initializationVector = null
        pref.checkAutoBiometricLogin = false
        pref.checkRecommendBiometric = null
        pref.linkBiometricToUuid = null
    }
}
