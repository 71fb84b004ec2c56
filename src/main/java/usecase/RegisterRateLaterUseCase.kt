package usecase

import app.preferences.PreferenceStorage

/**
 * The rider put the rating off: the prompt is marked ignored, which restarts its wait.
 */
class RegisterRateLaterUseCase(
    private val preference: PreferenceStorage,
) {
    suspend operator fun invoke(params: Unit) {
        preference.markIgnoredBefore()
    }
}
