package usecase

import app.preferences.PreferenceStorage

/**
 * The rider chose to rate the app now: the app is marked rated, so the rating prompt is not offered
 * again.
 */
class RegisterRateNowUseCase(
    private val preference: PreferenceStorage,
) {
    suspend operator fun invoke(params: Unit) {
        preference.markAppRated()
    }
}
