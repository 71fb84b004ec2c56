package app.security.crypto

import app.preferences.PreferenceStorage

/**
 * SecurePrefsCleaner
 * The SecurePrefsCleaner class is responsible for clearing sensitive data
 * from the application's preferences.
 */
object SecurePrefsCleaner {
    /**
     * Clears all stored biometric-related data from the provided preferences.
     */
    fun clearSensitivePrefs(pref: PreferenceStorage) {
        // Token and IV are cleared together, since initDecryptCipher returns null without an IV.
        pref.setCryptoLongRefreshToken(null)
        pref.setInitializationVector(null)
        pref.setCheckAutoBiometricLogin(false)
        pref.setCheckRecommendBiometric(null)
        pref.setLinkBiometricToUuid(null)
    }
}
