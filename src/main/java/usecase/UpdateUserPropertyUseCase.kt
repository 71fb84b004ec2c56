package usecase

import app.analytics.AnalyticsTracker

/**
 * Sets one user property (key and value) on the analytics user.
 */
class UpdateUserPropertyUseCase(
    private val tadaEventLogger: AnalyticsTracker,
) {
    data class Params(val key: String, val value: String)

    suspend operator fun invoke(params: Params) {
        tadaEventLogger.setUserAttribute(params.key, params.value)
    }
}
