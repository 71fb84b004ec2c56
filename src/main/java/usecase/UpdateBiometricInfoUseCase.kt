package usecase

import app.preferences.PreferenceStorage

/**
 * Stores the biometric login: the encrypted long refresh token, tied to the current uuid, and the
 * automatic biometric login flag (as the setting screen stores them).
 */
class UpdateBiometricInfoUseCase(
    private val preference: PreferenceStorage,
) {
    data class Params(val encryptedToken: String, val autoBiometricLogin: Boolean)

    suspend operator fun invoke(params: Params) {
        preference.cryptoLongRefreshToken = params.encryptedToken
        preference.linkBiometricToUuid = preference.uuid
        preference.checkAutoBiometricLogin = params.autoBiometricLogin
    }
}
