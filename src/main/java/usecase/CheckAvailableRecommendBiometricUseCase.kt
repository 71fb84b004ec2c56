package usecase

import app.preferences.PreferenceStorage

/**
 * Whether biometric login is worth recommending: it is not yet set up for the signed-in user, and
 * the recommendation was not checked within the last 15 days.
 */
class CheckAvailableRecommendBiometricUseCase(
    private val preference: PreferenceStorage,
) {
    suspend operator fun invoke(params: Unit): Boolean {
        val isLinked = preference.cryptoLongRefreshToken != null &&
            preference.linkBiometricToUuid == preference.uuid
        return !isLinked && !preference.isRecommendBiometricDue
    }
}
