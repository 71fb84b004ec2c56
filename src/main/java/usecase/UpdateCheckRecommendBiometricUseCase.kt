package usecase

import app.preferences.PreferenceStorage

/**
 * Stores when the biometric recommendation was last answered (epoch milliseconds).
 */
class UpdateCheckRecommendBiometricUseCase(
    private val preference: PreferenceStorage,
) {
    data class Params(val time: Long)

    suspend operator fun invoke(params: Params) {
        preference.checkRecommendBiometric = params.time
    }
}
